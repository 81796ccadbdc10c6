package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.fun.filter.ImageColorFilter;

import android.content.Context;

/**
 * The photo twin of oes.PeacefulFilter, with the same colour matrix.
 */
public class PeacefulFilter extends ImageColorFilter {
    /**
     * Softened colours with a little green and blue lift: rows keep most of their own channel and 10 to 25 is added. Alpha passes through unchanged.
     */
    private float[] mColorMatrix = {
            0.8f, 0.1f, 0.1f, 0.0f, 10.0f,
            0.1f, 0.8f, 0.1f, 0.0f, 20.0f,
            0.1f, 0.1f, 0.8f, 0.0f, 25.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public PeacefulFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        bindAttribute();
    }

}
