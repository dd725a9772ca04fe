// Stands in for the image loader singleton of Universal Image Loader (shortened name d_2):
// an adapter over the real com.nostra13.universalimageloader ImageLoader.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static d_2 instance;
    private final ImageLoader loader = ImageLoader.getInstance();

    public static synchronized d_2 a() {
        if (instance == null) instance = new d_2();
        return instance;
    }

    /** init: a second configuration is ignored by the real loader. */
    public void a(e_2 config) {
        loader.init(config.config);
    }

    public void a(String uri, ImageView view, c_2 options) {
        loader.displayImage(uri, view, c_2.real(options));
    }

    public void a(String uri, ImageView view, c_2 options, com.b.a.b.f.c listener) {
        loader.displayImage(uri, view, c_2.real(options), listener);
    }
}
