package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.ImageFilter;

import android.content.Context;

/**
 * The photo twin of oes.PrimitiveFilter, drawing a bitmap through the same fragment shader.
 */
public class PrimitiveFilter extends ImageFilter {

    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";

    public PrimitiveFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context, R.raw.image_base_vertex_shader, R.raw.base_fragment_shader);
        initUniformLocation(TEXTURE_SAMPLER_UNIFORM);
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
    }

}
