/*
 * Binds each Notice to an item_notice row for BaseQuickAdapter, filling its title, its content and
 * its creation time.
 */
package com.galneren.app.message;

import com.galneren.app.R;
import com.galneren.app.bean.Notice;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class NoticeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Notice, BaseViewHolder> {
    public NoticeAdapter(int layoutResId, List<Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        // The time string is parsed with TimeUtils' default pattern and redisplayed as dd MMM yyyy
        // HH:mm, matching the detail screen.
        long timestamp = TimeUtils.string2Millis(item.getCreateTime());
        helper.setText(R.id.title, item.getNoticeTitle())
                .setText(R.id.contentView, item.getNoticeContent())
                .setText(R.id.time, TimeUtils.millis2String(timestamp, "dd MMM yyyy HH:mm"));
    }
}
