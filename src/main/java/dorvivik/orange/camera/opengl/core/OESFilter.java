package dorvivik.orange.camera.opengl.core;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * GL program drawing the camera's external (OES) texture over the whole viewport. The shaders are
 * read at construction and compiled on the first draw, on the GL thread; uniform values set before
 * then are kept and handed to the program at every draw.
 */
public class OESFilter {

    public static final String DEFAULT_LOCATION_NAME_MATRIX = "uTextureMatrix";
    private static final String POSITION_ATTRIBUTE = "aPosition";
    private static final String TEXTURE_COORDINATE_ATTRIBUTE = "aTextureCoordinate";

    /** Two triangles as a strip: x, y of the quad, then s, t of the texture. */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f
    };

    protected int texture;
    protected int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    private String vertexSource;
    private String fragmentSource;
    private int program;
    private final Map<String, Integer> locations = new HashMap<>();
    private final Map<String, Runnable> uniforms = new LinkedHashMap<>();
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);

    public OESFilter(int texture, Context context, int vertexRaw, int fragmentRaw) {
        this.texture = texture;
        vertexSource = prepare(readRaw(context, vertexRaw));
        fragmentSource = prepare(readRaw(context, fragmentRaw));
    }

    /**
     * Hook for subclasses that draw another kind of texture with the same shaders.
     */
    protected String prepare(String shader) {
        return shader;
    }

    private static String readRaw(Context context, int raw) {
        try (InputStream in = context.getResources().openRawResource(raw)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers uniform names; their locations are read when the program is linked.
     */
    public void initUniformLocation(String... names) {
        for (String name : names) {
            locations.put(name, -1);
        }
    }

    private int location(String name) {
        Integer location = locations.get(name);
        if (location == null || location == -1) {
            location = GLES20.glGetUniformLocation(program, name);
            locations.put(name, location);
        }
        return location;
    }

    public void setInteger(final String name, final int value) {
        uniforms.put(name, () -> GLES20.glUniform1i(location(name), value));
    }

    public void setFloat(final String name, final float value) {
        uniforms.put(name, () -> GLES20.glUniform1f(location(name), value));
    }

    public void setFloatArray(final String name, final float[] values) {
        uniforms.put(name, () -> GLES20.glUniform1fv(location(name), values.length, values, 0));
    }

    public void setFloatVec4(final String name, final float[] values) {
        uniforms.put(name, () -> GLES20.glUniform4fv(location(name), 1, values, 0));
    }

    /**
     * Sets the filter's own uniforms; filters with values that change call it again.
     */
    public void bindAttribute() {
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private void link() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        for (String name : locations.keySet()) {
            locations.put(name, GLES20.glGetUniformLocation(program, name));
        }
    }

    /**
     * Draws the texture through the program; textureMatrix maps the quad's texture coordinates.
     */
    public void draw(float[] textureMatrix) {
        if (program == 0) {
            link();
        }
        GLES20.glUseProgram(program);
        for (Runnable uniform : uniforms.values()) {
            uniform.run();
        }
        GLES20.glUniformMatrix4fv(location(DEFAULT_LOCATION_NAME_MATRIX), 1, false, textureMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, texture);
        int position = GLES20.glGetAttribLocation(program, POSITION_ATTRIBUTE);
        int coordinate = GLES20.glGetAttribLocation(program, TEXTURE_COORDINATE_ATTRIBUTE);
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(textureTarget, 0);
    }
}
