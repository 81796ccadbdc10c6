/*
 * Configures the face fragment shader over the camera texture. Two smoothing and two brightness
 * weights are packed into one vec4, with a brightness value and texel offsets fixed at
 * construction. Only setParams recomputes the weights later.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.OESFilter;

import android.content.Context;

/**自然美*/
public class FaceFilter extends OESFilter {

    public static final String TEXTURE_MATRIX_UNIFORM = "uTextureMatrix";
    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";
    public static final String TEXTURE_PARAMS_UNIFORM = "params";
    public static final String TEXTURE_BRIGHTNESS_UNIFORM = "brightness";
    public static final String TEXTURE_SINGLE_SETP_OFFSET_UNIFORM = "singleStepOffset";
    public static final String TEXTURE_TEXEL_WIDTH_OFFEST_UNIFORM="texelWidthOffset";
    public static final String TEXTURE_TEXEL_HEIGHT_OFFEST_UNIFORM="texelHeightOffset";

    public FaceFilter(int texture, Context context) {
        super(texture, context, R.raw.base_vertex_shader, R.raw.face_fragment_shader);
        initUniformLocation(TEXTURE_SAMPLER_UNIFORM, TEXTURE_PARAMS_UNIFORM, TEXTURE_BRIGHTNESS_UNIFORM, TEXTURE_SINGLE_SETP_OFFSET_UNIFORM, TEXTURE_TEXEL_WIDTH_OFFEST_UNIFORM,TEXTURE_TEXEL_HEIGHT_OFFEST_UNIFORM);
        // The defaults of beauty 0.3 and bright 0 give params = (0.82, 0.91, 0.1, 0.1).
        setParams(0.3f, 0.0f);
        setFloat(TEXTURE_BRIGHTNESS_UNIFORM, 0f);
        setFloat(TEXTURE_TEXEL_WIDTH_OFFEST_UNIFORM, 0.002f);
        setFloat(TEXTURE_TEXEL_HEIGHT_OFFEST_UNIFORM, 0.002f);
        // 设置纹理
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
    }

    /**
     * Each call builds a new vec4. Beauty lowers the first two weights from 1 (beauty 1 gives 0.4
     * and 0.7), and bright raises the last two together from 0.1 (bright 1 gives 0.4). Neither
     * input is clamped.
     */
    public void setParams(float beautyLevel,float brightLevel){
        float[] params = new float[4];
        params[0] = 1f-0.6f * beautyLevel;
        params[1] = 1f-0.3f * beautyLevel;
        params[3] = params[2] = 0.1f  + 0.3f * brightLevel;
        setFloatVec4(TEXTURE_PARAMS_UNIFORM,params);
    }
}
