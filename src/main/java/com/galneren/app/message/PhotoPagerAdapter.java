/*
 * Supplies a ViewPager with one zoomable PhotoView per media entry. Glide loads each image from
 * the media server base URL plus the entry's address. Pages are built and removed on demand, and
 * each page's view also serves as its key object.
 */
package com.galneren.app.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galneren.app.bean.Notice;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private final List<Notice.MediasBean> medias;

    public PhotoPagerAdapter(List<Notice.MediasBean> medias) {
        this.medias = medias;
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the very view it adds to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView photoView = new PhotoView(container.getContext());
        photoView.setBackgroundColor(0x33000000);

        // A slash is inserted between base and address, so an address of "img/a.png" loads from
        // base + "/img/a.png".
        Glide.with(photoView)
                .load(System.getProperty("galneren.media", "http://media-server.example:9527") + "/" + medias.get(position).getAdress())
                .into(photoView);

        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so removing it frees that page.
        container.removeView((View) object);
    }
}
