package com.galneren.app.message;

import com.galneren.app.R;
import com.galneren.app.bean.Notice;
import com.blankj.utilcode.util.y;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class NoticeAdapter extends com.chad.library.a.a.a_2<Notice, BaseViewHolder> {
    public NoticeAdapter(int layoutResId, List<Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(BaseViewHolder helper, Notice item) {
        long timestamp = y.b(item.getCreateTime());
        helper.setText(R.id.title, item.getNoticeTitle())
                .setText(R.id.contentView, item.getNoticeContent())
                .setText(R.id.time, y.a(timestamp, "dd MMM yyyy HH:mm"));
    }
}
