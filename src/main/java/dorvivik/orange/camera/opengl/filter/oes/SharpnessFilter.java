/*
 * Runs the camera texture through a matched pair of sharpness vertex and fragment shaders, with no
 * uniforms set here.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.OESFilter;

import android.content.Context;

/**锐化*/
public class SharpnessFilter extends OESFilter {

    public SharpnessFilter(int texture, Context context) {
        super(texture, context, R.raw.sharpness_vertex_shader, R.raw.sharpness_fragment_shader);
    }

}
