// Stands in for Universal Image Loader's weak-reference memory cache (shortened name c): the real
// WeakMemoryCache.
package com.b.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c extends WeakMemoryCache {
}
