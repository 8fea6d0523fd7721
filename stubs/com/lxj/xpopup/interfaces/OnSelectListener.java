// Stand-in for XPopup's list selection callback (com.lxj.xpopup), which is not served here.
// Receives the picked position and its text.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
