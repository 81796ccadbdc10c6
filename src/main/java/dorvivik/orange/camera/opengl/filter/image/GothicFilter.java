/*
 * Photo filter passing this fixed colour matrix and an intensity of 1.0 to ImageColorFilter when
 * built.
 */
package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.fun.filter.ImageColorFilter;

import android.content.Context;

/**
 * The photo twin of oes.GothicFilter, with the same colour matrix.
 */
public class GothicFilter extends ImageColorFilter {
    /**
     * Rows sum to 1.4, 1.4 and 1.3, less 87, so a grey g becomes 1.4g − 87, 1.4g − 87 and 1.3g −
     * 87.
     */
    private float[] mColorMatrix = {
            1.9f, -0.3f, -0.2f, 0.0f, -87.0f,
            -0.2f, 1.7f, -0.1f, 0.0f, -87.0f,
            -0.1f, -0.6f, 2.0f, 0.0f, -87.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public GothicFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // Called after both setters, so it runs with this matrix and intensity already set.
        bindAttribute();
    }

}
