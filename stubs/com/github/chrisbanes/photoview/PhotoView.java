/*
 * Stand-in for the PhotoView library (not served by any registry here): an ImageView that shows
 * one photo whole, centred in the page. It does not zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
