/*
 * Sets up a bitmap filter that runs face_fragment_shader over image_base_vertex_shader and fixes
 * all five of its uniforms once, in the constructor. The uniform names are registered through
 * initUniformLocation before any value is set, and each setter then uses one of those same
 * constants.
 */
package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.ImageFilter;

import android.content.Context;

/**
 * The photo twin of oes.FaceFilter: smoothing and brightening with the same uniforms.
 */
public class FaceFilter extends ImageFilter {

    /**
     * Each constant is both registered with initUniformLocation and passed to a setter, so the two
     * uses always agree on the name.
     */
    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";
    public static final String TEXTURE_PARAMS_UNIFORM = "params";
    public static final String TEXTURE_BRIGHTNESS_UNIFORM = "brightness";
    public static final String TEXTURE_TEXEL_WIDTH_OFFEST_UNIFORM = "texelWidthOffset";
    public static final String TEXTURE_TEXEL_HEIGHT_OFFEST_UNIFORM = "texelHeightOffset";

    public FaceFilter(int flipHorizontal, Context context) {
        super(flipHorizontal, context, R.raw.image_base_vertex_shader, R.raw.face_fragment_shader);
        initUniformLocation(TEXTURE_SAMPLER_UNIFORM, TEXTURE_PARAMS_UNIFORM, TEXTURE_BRIGHTNESS_UNIFORM, TEXTURE_TEXEL_WIDTH_OFFEST_UNIFORM, TEXTURE_TEXEL_HEIGHT_OFFEST_UNIFORM);
        // The values oes.FaceFilter sets for beauty level 0.3 and bright level 0.
        setFloatVec4(TEXTURE_PARAMS_UNIFORM, new float[]{0.82f, 0.91f, 0.1f, 0.1f});
        setFloat(TEXTURE_BRIGHTNESS_UNIFORM, 0f);
        // Width and height get the same offset, 0.002 each, whatever the bitmap's size or aspect.
        setFloat(TEXTURE_TEXEL_WIDTH_OFFEST_UNIFORM, 0.002f);
        setFloat(TEXTURE_TEXEL_HEIGHT_OFFEST_UNIFORM, 0.002f);
        // A sampler uniform holds a texture unit index, so the bitmap texture has to be bound on
        // unit 0 when this filter draws.
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
    }

}
