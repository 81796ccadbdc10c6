package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.ImageFilter;

import android.content.Context;

/**
 * The photo twin of oes.GrayFilter, drawing a bitmap through the same fragment shader.
 */
public class GrayFilter extends ImageFilter {

    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";

    public GrayFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context, R.raw.image_base_vertex_shader, R.raw.gray_fragment_shader);
        initUniformLocation(TEXTURE_SAMPLER_UNIFORM);
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
    }

}
