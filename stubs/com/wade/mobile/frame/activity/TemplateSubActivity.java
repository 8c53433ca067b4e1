/* Stand-in for the hybrid web-container framework's sub-app activity (see README, stubs). */
package com.wade.mobile.frame.activity;

public abstract class TemplateSubActivity extends TemplateMainActivity {
}
