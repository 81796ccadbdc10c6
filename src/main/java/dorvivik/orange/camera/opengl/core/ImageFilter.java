package dorvivik.orange.camera.opengl.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * The photo editor's filter: the same program as OESFilter over a 2D bitmap texture. Shaders
 * written for the camera's external texture are read as 2D ones.
 */
public class ImageFilter extends OESFilter {

    private int flipHorizontal;

    public ImageFilter(int flipHorizontal, Context context, int vertexRaw, int fragmentRaw) {
        super(0, context, vertexRaw, fragmentRaw);
        this.flipHorizontal = flipHorizontal;
        textureTarget = GLES20.GL_TEXTURE_2D;
    }

    @Override
    protected String prepare(String shader) {
        return shader.replace("#extension GL_OES_EGL_image_external : require", "")
                .replace("samplerExternalOES", "sampler2D");
    }

    /**
     * A bitmap's top row is the texture's first row: the screen needs it turned upside down, a
     * framebuffer read back from the bottom row up does not.
     */
    public void draw(int texture, boolean toScreen) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        if (toScreen) {
            Matrix.translateM(matrix, 0, 0f, 1f, 0f);
            Matrix.scaleM(matrix, 0, 1f, -1f, 1f);
        }
        if (flipHorizontal != 0) {
            Matrix.translateM(matrix, 0, 1f, 0f, 0f);
            Matrix.scaleM(matrix, 0, -1f, 1f, 1f);
        }
        this.texture = texture;
        draw(matrix);
    }
}
