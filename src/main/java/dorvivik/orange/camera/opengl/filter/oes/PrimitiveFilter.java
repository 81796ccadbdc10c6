/*
 * Draws the camera texture through the base vertex and fragment shaders, binding the sampler to
 * texture unit 0.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.OESFilter;

import android.content.Context;

/**
 * 原始数据
 */
public class PrimitiveFilter extends OESFilter {

    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";

    public PrimitiveFilter(int texture, Context context) {
        super(texture, context, R.raw.base_vertex_shader, R.raw.base_fragment_shader);
        // The matrix name comes from the base class constant, so renaming it there also changes
        // this lookup.
        initUniformLocation(TEXTURE_SAMPLER_UNIFORM, DEFAULT_LOCATION_NAME_MATRIX);
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
    }

}
