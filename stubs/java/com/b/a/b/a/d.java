// Stands in for Universal Image Loader's image scale types (shortened name d): the real
// ImageScaleType values the code picks.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class d {
    public static final ImageScaleType c = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    public static final ImageScaleType d = ImageScaleType.IN_SAMPLE_INT;
}
