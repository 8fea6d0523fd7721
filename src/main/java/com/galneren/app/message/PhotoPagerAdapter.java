package com.galneren.app.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.a_2;

import com.galneren.app.bean.Notice;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends a_2 {

    private final List<Notice.MediasBean> medias;

    public PhotoPagerAdapter(List<Notice.MediasBean> medias) {
        this.medias = medias;
    }

    @Override
    public int a() {
        return medias.size();
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView photoView = new PhotoView(container.getContext());
        photoView.setBackgroundColor(0x33000000);

        Glide.with(photoView)
                .load("http://media-server.example:9527/" + medias.get(position).getAdress())
                .into(photoView);

        container.addView(photoView);
        return photoView;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
