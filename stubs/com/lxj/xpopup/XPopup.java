// Stand-in for the XPopup library (com.lxj.xpopup), which is not served here.
// Builds the two popups the app uses, each handing on to a platform AlertDialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public LoadingPopupView asLoading(String title) {
            return new LoadingPopupView(context, title, dismissOnTouchOutside);
        }

        public CenterListPopupView asCenterList(String title, String[] data, OnSelectListener listener) {
            return new CenterListPopupView(context, title, data, listener, dismissOnTouchOutside);
        }
    }
}
