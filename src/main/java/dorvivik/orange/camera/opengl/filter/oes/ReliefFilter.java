/*
 * Runs the camera texture through the shared base vertex shader and the relief fragment shader,
 * with no uniforms set.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.OESFilter;

import android.content.Context;

// 浮雕
public class ReliefFilter extends OESFilter {

    public ReliefFilter(int texture, Context context) {
        // 设置顶点着色器和片段着色器
        super(texture, context, R.raw.base_vertex_shader, R.raw.relief_fragment_shader);
    }

}
