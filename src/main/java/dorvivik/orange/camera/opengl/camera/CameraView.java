/*
 * Renders a live camera preview through a swappable GL filter on a GLSurfaceView that is its own
 * renderer. onSurfaceCreated makes the OES texture, its SurfaceTexture and the filter on the GL
 * thread, then posts startPreview to the main thread; start and stop open and release the camera
 * on the caller's thread. The preview begins only once both the camera and the SurfaceTexture
 * exist, so start and surface creation may come in either order. Each camera frame requests one
 * render, which latches the frame and draws it; getCaptureConfig and takePicture take pictures and
 * report to the registered callbacks.
 */
package dorvivik.orange.camera.opengl.camera;

import dorvivik.orange.camera.bean.OesFilterItem;
import dorvivik.orange.camera.opengl.core.OESFilter;
import dorvivik.orange.camera.opengl.filter.oes.PrimitiveFilter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera preview: the camera of the current facing streams into a SurfaceTexture on an OES
 * texture, which each frame is drawn through the current OESFilter.
 */
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Callbacks run on the main thread; onPictureTaken gets the JPEG bytes.
     */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Filled each frame from the SurfaceTexture and handed to the filter, so the texture transform
     * reaches the shader.
     */
    private final float[] textureMatrix = new float[16];
    private Camera camera;
    /** 0 back, 1 front, as Camera.CameraInfo.facing. */
    private int facing = 0;
    /** 0 off, 1 on. */
    private int flash = 0;
    private int texture;
    private SurfaceTexture surfaceTexture;
    /**
     * Kept so the filter can be rebuilt in a new GL context; PrimitiveFilter until setFilter picks
     * another.
     */
    private Class<? extends OESFilter> filterClass = PrimitiveFilter.class;
    /**
     * Written by makeFilter and read by onDrawFrame, both on the GL thread.
     */
    private volatile OESFilter filter;

    public CameraView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only on requestRender, which onFrameAvailable calls for each camera
        // frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Opens the camera of the current facing; does nothing while one is open.
     */
    public void start() {
        if (camera != null) {
            return;
        }
        // Opens camera id 0 when no camera matches the facing, as cameraId returns.
        camera = Camera.open(cameraId(facing));
        // Applies the stored flash to the newly opened camera.
        setFlash(flash);
        // Does nothing while the surface is missing; onSurfaceCreated then starts the preview.
        startPreview();
        for (Callback callback : callbacks) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
        for (Callback callback : callbacks) {
            callback.onCameraClosed(this);
        }
    }

    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first id whose facing matches: with a back camera at id 0 and a front one at
        // id 1, facing 1 gives id 1; no match gives 0.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return 0;
    }

    private void startPreview() {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getFacing() {
        return facing;
    }

    /**
     * Reopens the camera with the new facing while one is open.
     */
    public void setFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        if (camera != null) {
            // Releases the old camera before opening the other, so callbacks see onCameraClosed
            // and then onCameraOpened.
            stop();
            start();
        }
    }

    public void setFlash(int flash) {
        this.flash = flash;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // Any value other than 1 turns the flash off.
            parameters.setFlashMode(flash == 1 ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /**
     * The item's filter is made on the GL thread, where it draws.
     */
    public void setFilter(final OesFilterItem item) {
        // queueEvent moves the work to the GL thread, where the filter's program must be built;
        // requestRender then redraws the current frame with it.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                filterClass = item.getFilterClass();
                makeFilter();
                requestRender();
            }
        });
    }

    private void makeFilter() {
        try {
            // Each filter class needs a public (int texture, Context) constructor; otherwise this
            // throws IllegalStateException.
            filter = filterClass.getConstructor(int.class, Context.class).newInstance(texture, getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The open camera's parameters, with JPEG pictures; null while no camera is open.
     */
    public Camera.Parameters getCaptureConfig() {
        if (camera == null) {
            return null;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Callers may change the returned parameters before passing them to takePicture.
        parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
        return parameters;
    }

    /**
     * Takes a picture with the given parameters and hands its JPEG bytes to every callback.
     */
    public void takePicture(Camera.Parameters config) {
        if (camera == null) {
            return;
        }
        camera.setParameters(config);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                for (Callback callback : callbacks) {
                    callback.onPictureTaken(CameraView.this, data);
                }
                // Restarts the preview only if the camera that took the picture is still the open
                // one, so a camera stopped or switched meanwhile is left alone.
                if (camera == taken) {
                    camera.startPreview();
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        texture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The camera streams into this SurfaceTexture, which feeds the OES texture made above.
        surfaceTexture = new SurfaceTexture(texture);
        surfaceTexture.setOnFrameAvailableListener(this);
        // A new GL context holds no program yet: the current filter is made again in it.
        makeFilter();
        // The camera is opened on the main thread, so startPreview is posted there; with no camera
        // open yet it does nothing and start begins the preview later.
        post(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Must run on the GL thread with the context current; it latches the newest camera frame
        // into the texture.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(textureMatrix);
        filter.draw(textureMatrix);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }
}
