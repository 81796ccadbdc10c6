/*
 * Live-preview filter that transforms colours by a supplied matrix at a given intensity. It uses
 * the OES base shaders loaded from raw resources.
 */
package dorvivik.orange.camera.fun.filter;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.OESFilter;

import android.content.Context;

/**
 * OES Color Filter
 */
public class OESColorFilter extends OESFilter {

    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";
    public static final String TEXTURE_COLOR_MATRIX_ARRAY_UNIFORM = "colorMatrixArray";
    public static final String TEXTURE_INTENSITY_UNIFORM = "intensity";

    private float[] mColorMatrix;
    private float mIntensity = 1f;

    public OESColorFilter(int texture, Context context) {
        super(texture, context, R.raw.base_vertex_shader, R.raw.color_matrix_fragment_shader);
        initUniformLocation(TEXTURE_SAMPLER_UNIFORM, TEXTURE_INTENSITY_UNIFORM, TEXTURE_COLOR_MATRIX_ARRAY_UNIFORM);
    }

    @Override
    public void bindAttribute() {
        // The sampler reads texture unit 0.
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
        setFloatArray(TEXTURE_COLOR_MATRIX_ARRAY_UNIFORM, mColorMatrix);
        setFloat(TEXTURE_INTENSITY_UNIFORM, mIntensity);
    }

    /**
     * 设置颜色矩阵
     *
     * @param colorMatrix
     */
    public void setColorMatrix(float[] colorMatrix) {
        // The array is kept and changed in place, so passing the same array twice divides its
        // entries twice. It needs at least 20 floats.
        this.mColorMatrix = colorMatrix;
        // Entries 4, 9, 14 and 19 end each five-float row of a 4×5 matrix and are scaled from
        // 0–255 to 0–1, so 255 becomes 1.
        this.mColorMatrix[4] /= 255;
        this.mColorMatrix[9] /= 255;
        this.mColorMatrix[14] /= 255;
        this.mColorMatrix[19] /= 255;
    }


    public void setIntensity(float intensity) {
        this.mIntensity = intensity;
    }

}
