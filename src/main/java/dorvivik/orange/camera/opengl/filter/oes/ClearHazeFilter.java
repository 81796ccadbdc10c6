/*
 * Runs the camera texture through the shared base vertex shader and the clear-haze fragment
 * shader, with no uniforms set.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.OESFilter;

import android.content.Context;

public class ClearHazeFilter extends OESFilter {
    public ClearHazeFilter(int texture, Context context) {
        // 设置顶点着色器和片段着色器
        super(texture, context, R.raw.base_vertex_shader, R.raw.clear_haze_fragment_shader);
    }

}
