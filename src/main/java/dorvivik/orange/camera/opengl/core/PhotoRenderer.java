/*
 * Shows one bitmap through an ImageFilter in a GLSurfaceView and can render it at full size into a
 * new bitmap. The bitmap and filter class may be set from any thread; the GL thread reads them in
 * onDrawFrame, uploads the bitmap to a 2D texture only when bitmapChanged is set or no texture
 * exists yet, and rebuilds the filter when its class differs from the one set. A new surface drops
 * the filter and texture id so both are remade in the new context. captureBitmap draws into an
 * offscreen framebuffer of the bitmap's size on the GL thread and returns the pixels to the
 * listener there.
 */
package dorvivik.orange.camera.opengl.core;

import dorvivik.orange.camera.opengl.filter.image.PrimitiveFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the editor's photo through the current ImageFilter. The filter is made from its class on
 * the GL thread, where getFilter is called.
 */
public class PhotoRenderer implements GLSurfaceView.Renderer {

    public static final Class<? extends ImageFilter> DEFAULT_FILTER = PrimitiveFilter.class;

    public interface OnBitmapCapturedListener {
        void onBitmapCaptured(Bitmap bitmap);
    }

    private Context context;
    /**
     * volatile because setBitmap runs on the caller's thread while the GL thread reads it.
     */
    private volatile Bitmap bitmap;
    /**
     * Starts true so the first frame uploads the bitmap given to the constructor.
     */
    private volatile boolean bitmapChanged = true;
    private volatile Class<? extends ImageFilter> filterClass = DEFAULT_FILTER;
    private ImageFilter filter;
    /**
     * 0 means no texture exists in the current context yet.
     */
    private int texture;
    /**
     * Surface size, kept so captureBitmap can restore the viewport after drawing at the bitmap's
     * size.
     */
    private int width;
    private int height;

    public PhotoRenderer(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The next draw re-uploads into the same texture instead of making a new one.
        bitmapChanged = true;
    }

    public void setFilterClass(Class<? extends ImageFilter> filterClass) {
        // Takes effect on the next draw, when getFilter sees a different class.
        this.filterClass = filterClass;
    }

    /**
     * The filter of the class last set, made when the class changes.
     */
    public synchronized ImageFilter getFilter() {
        // Compares exact classes, so any class change builds a new filter; the int argument 0 is
        // the flipHorizontal of the image filters, leaving the photo unmirrored.
        if (filter == null || filter.getClass() != filterClass) {
            try {
                filter = filterClass.getConstructor(int.class, Context.class).newInstance(0, context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return filter;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new context holds none of the earlier programs or textures.
        synchronized (this) {
            // Under the same lock as getFilter, so the reset and a rebuild never interleave.
            filter = null;
        }
        texture = 0;
        bitmapChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (uploadBitmap()) {
            // toScreen true turns the bitmap's rows upside down for display.
            getFilter().draw(texture, true);
        }
    }

    private boolean uploadBitmap() {
        // Reads the volatile field once, so a concurrent setBitmap cannot swap the bitmap between
        // the checks and the upload.
        Bitmap current = bitmap;
        if (current == null || current.isRecycled()) {
            return false;
        }
        // Uploads when the bitmap changed or the context is new; otherwise the texture already
        // holds it.
        if (bitmapChanged || texture == 0) {
            if (texture == 0) {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                texture = textures[0];
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // OpenGL ES 2.0 needs clamp-to-edge wrapping for textures whose sides are not powers
            // of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, current, 0);
            bitmapChanged = false;
        }
        return true;
    }

    /**
     * On the GL thread: draws the photo with the current filter into a framebuffer of the photo's
     * size, reads it back and hands the bitmap to the listener there.
     */
    public void captureBitmap(GLSurfaceView view, final OnBitmapCapturedListener listener) {
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                Bitmap current = bitmap;
                // A null or recycled bitmap gives the listener null.
                if (!uploadBitmap()) {
                    listener.onBitmapCaptured(null);
                    return;
                }
                int w = current.getWidth();
                int h = current.getHeight();
                int[] frame = new int[1];
                int[] target = new int[1];
                GLES20.glGenFramebuffers(1, frame, 0);
                GLES20.glGenTextures(1, target, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, target[0]);
                // Allocates an empty RGBA target of the bitmap's size: 1200 x 800 gives 3,840,000
                // bytes, the size of the buffer read back below.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame[0]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, target[0], 0);
                // The viewport must match the framebuffer so the quad covers the whole bitmap; the
                // surface size is restored after the read.
                GLES20.glViewport(0, 0, w, h);
                // toScreen false: glReadPixels returns rows from the bottom up, so no vertical
                // flip is applied here.
                getFilter().draw(texture, false);
                // Four bytes per pixel, matching the RGBA read below.
                ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
                GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glDeleteFramebuffers(1, frame, 0);
                GLES20.glDeleteTextures(1, target, 0);
                GLES20.glViewport(0, 0, width, height);
                Bitmap captured = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                captured.copyPixelsFromBuffer(pixels);
                // Runs on the GL thread; the listener must hand work back to the main thread
                // itself.
                listener.onBitmapCaptured(captured);
            }
        });
    }
}
