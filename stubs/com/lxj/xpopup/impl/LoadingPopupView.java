// Stand-in for XPopup's loading popup (com.lxj.xpopup), which is not served here.
// Shows the text as the message of a platform AlertDialog.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;

public class LoadingPopupView {
    private final AlertDialog dialog;

    public LoadingPopupView(Context context, String title, boolean dismissOnTouchOutside) {
        dialog = new AlertDialog.Builder(context).setMessage(title).create();
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
