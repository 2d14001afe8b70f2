// Stand-in for the GifView library (not served by any registry): a loading view that shows a plain
// solid placeholder instead of an animated GIF.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(229, 57, 53));
    }
}
