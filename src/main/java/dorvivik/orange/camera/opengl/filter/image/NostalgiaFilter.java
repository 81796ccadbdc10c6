/*
 * Photo filter handing ImageColorFilter this fixed colour matrix and an intensity of 1.0 when it
 * is built.
 */
package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.fun.filter.ImageColorFilter;

import android.content.Context;

/**
 * The photo twin of oes.NostalgiaFilter, with the same colour matrix.
 */
public class NostalgiaFilter extends ImageColorFilter {
    /**
     * The three colour rows are identical, so red, green and blue all get 0.2R + 0.5G + 0.1B +
     * 40.8 and every pixel comes out grey.
     */
    private float[] mColorMatrix = {
             0.2f, 0.5f, 0.1f, 0.0f, 40.8f,
             0.2f, 0.5f, 0.1f, 0.0f, 40.8f,
             0.2f, 0.5f, 0.1f, 0.0f, 40.8f,
             0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public NostalgiaFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        bindAttribute();
    }

}
