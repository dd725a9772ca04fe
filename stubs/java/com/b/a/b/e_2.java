// Stands in for Universal Image Loader's configuration (shortened name e_2) and its builder
// e_2.a: an adapter over the real ImageLoaderConfiguration.Builder.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
    final ImageLoaderConfiguration config;

    e_2(ImageLoaderConfiguration config) {
        this.config = config;
    }

    public static class a {
        /** default display options */
        public c_2 b;
        private final ImageLoaderConfiguration.Builder builder;

        public a(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a a(MemoryCache cache) {
            builder.memoryCache(cache);
            return this;
        }

        public e_2 a() {
            if (b != null) builder.defaultDisplayImageOptions(b.options);
            return new e_2(builder.build());
        }
    }
}
