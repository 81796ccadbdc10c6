/*
 * Runs the camera texture through the shared base vertex shader and the gray fragment shader, with
 * its sampler on texture unit 0.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.OESFilter;

import android.content.Context;

public class GrayFilter extends OESFilter {

    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";

    public GrayFilter(int texture, Context context) {
        // 设置顶点着色器和片段着色器
        super(texture, context, R.raw.base_vertex_shader, R.raw.gray_fragment_shader);
        // 获取 uniform 变量的引用
        initUniformLocation(TEXTURE_SAMPLER_UNIFORM);
        // This can only follow initUniformLocation, which resolves where the value is written.
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
    }

}
