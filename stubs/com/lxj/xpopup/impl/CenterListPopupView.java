// Stand-in for XPopup's centred list popup (com.lxj.xpopup), which is not served here.
// Shows the title and items in a platform AlertDialog; a pick goes to the OnSelectListener.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView {
    private final AlertDialog dialog;

    public CenterListPopupView(Context context, String title, String[] data,
            OnSelectListener listener, boolean dismissOnTouchOutside) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(data, (d, which) -> listener.onSelect(which, data[which]))
                .create();
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
    }

    public void show() {
        dialog.show();
    }
}
