/*
 * A VideoView with no behaviour of its own. Each of its three constructors passes its arguments
 * straight to the matching VideoView one, so it can be created in code or inflated from a layout.
 */
package com.beldatec.outstanding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VodView extends VideoView
{
    public VodView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public VodView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public VodView(final Context context) {
        super(context);
    }
}
