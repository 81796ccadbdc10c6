/*
 * Builds a bitmap sketch filter from three_x_three_vertex_shader and sketch_fragment_shader,
 * registers the sampler and two spacing uniforms, then sets the sampler to unit 0 and both
 * spacings to 0.0008.
 */
package dorvivik.orange.camera.opengl.filter.image;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.opengl.core.ImageFilter;

import android.content.Context;

/**
 * The photo twin of oes.SketchFilter, with the same neighbour spacing.
 */
public class SketchFilter extends ImageFilter {

    public static final String TEXEL_WIDTH_UNIFORM = "texelWidth";
    public static final String TEXEL_HEIGHT_UNIFORM = "texelHeight";
    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";

    public SketchFilter(int flipHorizontal, Context context) {
        // The vertex shader is three_x_three_vertex_shader, not the image_base_vertex_shader that
        // the other bitmap filters use.
        super(flipHorizontal, context, R.raw.three_x_three_vertex_shader, R.raw.sketch_fragment_shader);
        initUniformLocation(TEXTURE_SAMPLER_UNIFORM, TEXEL_WIDTH_UNIFORM, TEXEL_HEIGHT_UNIFORM);
        setInteger(TEXTURE_SAMPLER_UNIFORM, 0);
        // Both axes get the same spacing, whatever the bitmap's size.
        setFloat(TEXEL_WIDTH_UNIFORM, 0.0008f);
        setFloat(TEXEL_HEIGHT_UNIFORM, 0.0008f);
    }

}
