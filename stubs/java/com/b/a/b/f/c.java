// Stands in for Universal Image Loader's loading listener with empty callbacks (shortened name c):
// the real SimpleImageLoadingListener.
package com.b.a.b.f;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {
}
