package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.fun.filter.ImageColorFilter;

import android.content.Context;

/**
 * The photo twin of oes.BrownFilter, with the same colour matrix.
 */
public class BrownFilter extends ImageColorFilter {
    /**
     * Sepia weights: each row mixes all three channels towards brown, red most and blue least. Alpha passes through unchanged.
     */
    private float[] mColorMatrix = {
            0.393f, 0.769f, 0.189f, 0.0f, 0.0f,
            0.349f, 0.686f, 0.168f, 0.0f, 0.0f,
            0.272f, 0.534f, 0.131f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public BrownFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        bindAttribute();
    }

}
