/*
 * Runs the camera texture through the shared base vertex shader and the binary fragment shader,
 * then sets up the uniforms that shader reads.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.OESFilter;

import android.content.Context;

public class BinaryFilter extends OESFilter {

    /**
     * These strings must match the uniform names in the shader source exactly, or the location
     * lookup finds nothing.
     */
    public static final String TEXTURE_MATRIX_UNIFORM= "uTextureMatrix";
    // 片段着色器属性变量名必须是 uTextureSampler，矩阵变量名则为 "uTextureMatrix
    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";

    public BinaryFilter(final int texture, Context context) {
        // 设置顶点着色器和片段着色器
        super(texture, context, R.raw.base_vertex_shader, R.raw.binary_fragment_shader);
        // 获取 uniform 变量的引用
        initUniformLocation(TEXTURE_MATRIX_UNIFORM, TEXTURE_SAMPLER_UNIFORM);
        // 设置纹理
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
    }

}
