/*
 * Photo filter that gives ImageColorFilter this fixed colour matrix and an intensity of 1.0 at
 * construction.
 */
package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.fun.filter.ImageColorFilter;

import android.content.Context;

/**
 * The photo twin of oes.ElegantFilter, with the same colour matrix.
 */
public class ElegantFilter extends ImageColorFilter {
    /**
     * Rows sum to 1.0, 1.0 and 0.9 plus 73.3 each, so a grey g gives g + 73.3 for red and green
     * but 0.9g + 73.3 for blue.
     */
    private float[] mColorMatrix = {
            0.6f, 0.3f, 0.1f, 0.0f, 73.3f,
            0.2f, 0.7f, 0.1f, 0.0f, 73.3f,
            0.2f, 0.3f, 0.4f, 0.0f, 73.3f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public ElegantFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        bindAttribute();
    }

}
