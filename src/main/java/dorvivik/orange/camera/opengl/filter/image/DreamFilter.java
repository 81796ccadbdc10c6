/*
 * Photo filter built from ImageColorFilter with this fixed colour matrix and an intensity of 1.0.
 */
package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.fun.filter.ImageColorFilter;

import android.content.Context;

/**
 * The photo twin of oes.DreamFilter, with the same colour matrix.
 */
public class DreamFilter extends ImageColorFilter {
    /**
     * Rows sum to 1.2, 1.0 and 1.1 with 46.5 added to each, so a grey g becomes 1.2g + 46.5, g +
     * 46.5 and 1.1g + 46.5.
     */
    private float[] mColorMatrix = {
            0.8f, 0.3f, 0.1f, 0.0f, 46.5f,
            0.1f, 0.9f, 0.0f, 0.0f, 46.5f,
            0.1f, 0.3f, 0.7f, 0.0f, 46.5f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public DreamFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        bindAttribute();
    }

}
