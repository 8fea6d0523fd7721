// Stand-in for the newer PhotoView package name (com.github.chrisbanes.photoview), not served here.
// Hands on to the served PhotoView 1.2.4 library's zooming ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }
}
