/* Stand-in for the hybrid web-container framework's constants (see README, stubs). */
package com.wade.mobile.util;

public class Constant {
    public enum LoadingDialogStyle {
        HORIZONTAL, SPINNER
    }
}
