package com.beldatec.outstanding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Thin subclass of VideoView. Each constructor only passes its arguments through.
 */
public class VodView extends VideoView
{
    public VodView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public VodView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    public VodView(final Context context) {
        super(context);
    }
}
