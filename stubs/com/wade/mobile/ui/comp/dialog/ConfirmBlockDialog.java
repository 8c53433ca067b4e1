/* Stand-in for the hybrid web-container framework's blocking confirm dialog: show() runs the main
 * thread's messages until the answer is given (see README, stubs). */
package com.wade.mobile.ui.comp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class ConfirmBlockDialog {
    public enum Result {
        OK, CANCEL
    }

    private final AlertDialog dialog;
    private Result result;

    public ConfirmBlockDialog(Context context, String title, String message) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("确定", answer(Result.OK))
                .setNegativeButton("取消", answer(Result.CANCEL)).create();
    }

    private DialogInterface.OnClickListener answer(final Result answer) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result = answer;
            }
        };
    }

    public void show() {
        dialog.show();
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (result == null) {
                Message message = (Message) next.invoke(queue);
                if (message == null) {
                    break;
                }
                message.getTarget().dispatchMessage(message);
            }
        } catch (Exception e) {
            throw new IllegalStateException("no answer", e);
        }
    }

    public Result getResult() {
        return result;
    }
}
