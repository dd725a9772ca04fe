// Stands in for Universal Image Loader's display options (shortened name c_2) and their builder
// c_2.a: an adapter that hands each field to the real DisplayImageOptions.Builder.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    static DisplayImageOptions real(c_2 o) {
        return o == null ? null : o.options;
    }

    public static class a {
        /** image resources while loading, for an empty uri, on failure */
        public int a, b, c;
        /** reset view before loading, cache in memory, cache on disk, consider EXIF */
        public boolean g, h, i, m;
        public ImageScaleType j;
        /** delay before loading, ms */
        public int l;
        public BitmapDisplayer q;
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** cache on disk */
        public a a() {
            i = true;
            return this;
        }

        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public c_2 b() {
            builder.showImageOnLoading(a).showImageForEmptyUri(b).showImageOnFail(c)
                    .resetViewBeforeLoading(g).cacheInMemory(h).cacheOnDisk(i).considerExifParams(m)
                    .delayBeforeLoading(l);
            if (j != null) builder.imageScaleType(j);
            if (q != null) builder.displayer(q);
            return new c_2(builder.build());
        }
    }
}
