/*
 * Photo filter that sets this fixed colour matrix and an intensity of 1.0 on ImageColorFilter at
 * construction.
 */
package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.fun.filter.ImageColorFilter;

import android.content.Context;

/**
 * The photo twin of oes.NightFilter, with the same colour matrix.
 */
public class NightFilter extends ImageColorFilter {
    /**
     * Only the diagonal and the −66.6 offsets are non-zero, so each channel keeps to itself: green
     * is scaled by 1.1, red and blue by 1.0, then each drops by 66.6.
     */
    private float[] mColorMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f, -66.6f,
            0.0f, 1.1f, 0.0f, 0.0f, -66.6f,
            0.0f, 0.0f, 1.0f, 0.0f, -66.6f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public NightFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        bindAttribute();
    }

}
