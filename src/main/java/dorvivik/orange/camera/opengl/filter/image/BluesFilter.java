/*
 * Photo filter that hands ImageColorFilter one fixed colour matrix and an intensity of 1.0 when it
 * is built.
 */
package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.fun.filter.ImageColorFilter;

import android.content.Context;

/**
 * The photo twin of oes.BluesFilter, with the same colour matrix.
 */
public class BluesFilter extends ImageColorFilter {
    /**
     * Rows sum to 1.3, 1.4 and 1.3, so a grey g becomes 1.3g − 71, 1.4g − 71 and 1.3g − 71.
     */
    private float[] mColorMatrix = {
            2.1f, -1.4f, 0.6f, 0.0f, -71.0f,
            -0.3f, 2.0f, -0.3f, 0.0f, -71.0f,
            -1.1f, -0.2f, 2.6f, 0.0f, -71.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public BluesFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context);
        // Field initializers run once super returns, so mColorMatrix is already filled when it is
        // passed on here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        bindAttribute();
    }

}
