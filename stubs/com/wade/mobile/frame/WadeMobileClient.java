/* Stand-in for the hybrid web-container framework's client helper (see README, stubs). */
package com.wade.mobile.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class WadeMobileClient {
    private final Activity activity;

    public WadeMobileClient(Activity activity) {
        this.activity = activity;
    }

    /** asks the message; OK closes the app */
    public void shutdownByConfirm(String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
