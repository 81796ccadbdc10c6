/*
 * Runs the camera texture through the three-by-three vertex shader and the sketch fragment shader.
 * It resolves the sampler and the two texel-step uniforms, then assigns each of them.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.OESFilter;

import android.content.Context;

public class SketchFilter extends OESFilter {

    /**
     * These strings must match the uniform names declared in the shaders, or the lookup finds
     * nothing to set.
     */
    public static final String TEXEL_WIDTH_UNIFORM = "texelWidth";
    public static final String TEXEL_HEIGHT_UNIFORM = "texelHeight";
    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";

    public SketchFilter(int texture, Context context) {
        // 设置顶点着色器和片段着色器
        super(texture, context, R.raw.three_x_three_vertex_shader, R.raw.sketch_fragment_shader);
        // 获取 uniform 变量的引用
        initUniformLocation(TEXTURE_SAMPLER_UNIFORM, TEXEL_WIDTH_UNIFORM, TEXEL_HEIGHT_UNIFORM);
        // 设置纹理
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
        // The step is given in normalized texture coordinates, so 0.0008 is one texel only for a
        // texture 1250 texels wide. Other sizes sample nearer or farther.
        setFloat(TEXEL_WIDTH_UNIFORM, 0.0008f);
        setFloat(TEXEL_HEIGHT_UNIFORM, 0.0008f);
    }

}
