package dorvivik.orange.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dorvivik.orange.camera.adapter.EffectBinder;
import dorvivik.orange.camera.bean.FilterItem;
import dorvivik.orange.camera.fun.cache.BitmapCache;
import dorvivik.orange.camera.fun.filter.ImageFilterList;
import dorvivik.orange.camera.opengl.album.AlbumManager;
import dorvivik.orange.camera.opengl.core.PhotoRenderer;
import dorvivik.orange.camera.opengl.filter.image.SketchFilter;
import dorvivik.orange.camera.ui.activity.PhotoEditActivity;
import dorvivik.orange.camera.ui.activity.SuccessInfoActivity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.opengl.GLSurfaceView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.Stack;

/**
 * The editor as the browser's edit button opens it, on a device reporting GL ES 2.0.
 */
public class EditorTest extends AppTest {

    protected File photo;
    protected PhotoEditActivity editor;

    @Before
    public void openEditor() throws Exception {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        photo = photo("1.jpg", Color.BLUE, 40, 20, 1000000L);
    }

    protected PhotoEditActivity open() throws Exception {
        editor = this.<PhotoEditActivity>launch(new Intent(app, PhotoEditActivity.class)
                .putExtra("photo_path", photo.getAbsolutePath())).get();
        return editor;
    }

    /** Taps a button and lets the GL capture it may start and the panel switch finish. */
    protected void tap(int id) throws Exception {
        GLSurfaceView gl = field(editor, "glSurfaceView");
        boolean attached = gl.isAttachedToWindow();
        editor.findViewById(id).performClick();
        if (attached) {
            idleGl(gl);
        }
        idle();
    }

    protected Stack<String> stack() throws Exception {
        return field(field(editor, "bitmapCache"), "paths");
    }

    protected Bitmap top() throws Exception {
        return ((BitmapCache) field(editor, "bitmapCache")).peekBitmap();
    }

    protected View shown() {
        return ((FrameLayout) editor.findViewById(R.id.edit_layout_container)).getChildAt(0);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensPhotoOnTopOfStack() throws Exception {
        open();
        assertEquals(photo.getAbsolutePath(), stack().peek());
        assertSame(field(editor, "glSurfaceView"), shown());
    }

    @Test
    public void rotatedPhotoIsCachedUpright() throws Exception {
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        open();
        assertEquals(1, stack().size());
        assertEquals(20, top().getWidth());
        assertEquals(40, top().getHeight());
    }

    @Test
    public void filterTapSetsRendererFilter() throws Exception {
        open();
        RecyclerView list = editor.findViewById(R.id.edit_main_lv_photo_filter);
        List<FilterItem> names = new ImageFilterList().getFilters();
        assertEquals(18, list.getAdapter().getItemCount());
        for (int i = 0; i < 18; i++) {
            assertEquals(names.get(i).getName(),
                    ((TextView) row(list, i).findViewById(R.id.item_photo_filter_tv_name)).getText().toString());
        }
        List<FilterItem> items = ((EffectBinder) list.getAdapter()).getItems();
        assertTrue(items.get(0).isSelected());

        row(list, 3).performClick();
        idle();
        PhotoRenderer renderer = field(editor, "photoRenderer");
        assertTrue(renderer.getFilter() instanceof SketchFilter);
        for (int i = 0; i < 18; i++) {
            assertEquals(i == 3, items.get(i).isSelected());
        }
    }

    @Test
    public void cropFixesRatioAndPushesCroppedImage() throws Exception {
        photo = photo("2.jpg", Color.RED, 300, 150, 2000000L);
        open();
        tap(R.id.edit_main_btn_crop);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_slide_panel_crop).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.edit_slide_panel_main).getVisibility());
        CropImageView crop = (CropImageView) shown();
        RecyclerView ratios = editor.findViewById(R.id.edit_main_lv_photo_crop);
        assertEquals(6, ratios.getAdapter().getItemCount());

        Object overlay = field(crop, "mCropOverlayView");
        row(ratios, 1).performClick();
        idle();
        assertTrue(field(overlay, "mFixAspectRatio"));
        RectF square = crop.getActualCropRect();
        assertEquals(square.width(), square.height(), 1f);
        row(ratios, 0).performClick();
        idle();
        assertFalse(field(overlay, "mFixAspectRatio"));

        tap(R.id.edit_main_btn_crop_cancel);
        assertEquals(1, stack().size());
        tap(R.id.edit_main_btn_crop);
        tap(R.id.edit_main_btn_crop_close);
        assertEquals(1, stack().size());
        tap(R.id.edit_main_btn_crop);
        row(ratios, 1).performClick();
        idle();
        tap(R.id.edit_main_btn_crop_ok);
        assertEquals(2, stack().size());
        assertEquals(top().getWidth(), top().getHeight());
        assertSame(field(editor, "glSurfaceView"), shown());

        tap(R.id.edit_main_btn_back);
        assertEquals(1, stack().size());
        Bitmap showing = field(field(editor, "photoRenderer"), "bitmap");
        assertEquals(300, showing.getWidth());
        tap(R.id.edit_main_btn_back);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void rotateTurnsAndOkPushes() throws Exception {
        open();
        tap(R.id.edit_main_btn_rotate);
        ImageView rotated = (ImageView) shown();
        tap(R.id.edit_main_btn_rotate_right);
        assertEquals(20, ((BitmapDrawable) rotated.getDrawable()).getBitmap().getWidth());
        tap(R.id.edit_main_btn_rotate_left);
        assertEquals(40, ((BitmapDrawable) rotated.getDrawable()).getBitmap().getWidth());
        tap(R.id.edit_main_btn_rotate_mirror_tb);
        tap(R.id.edit_main_btn_rotate_mirror_lr);
        assertEquals(40, ((BitmapDrawable) rotated.getDrawable()).getBitmap().getWidth());
        assertEquals(20, ((BitmapDrawable) rotated.getDrawable()).getBitmap().getHeight());
        tap(R.id.edit_main_btn_rotate_right);
        tap(R.id.edit_main_btn_rotate_cancel);
        tap(R.id.edit_main_btn_rotate);
        tap(R.id.edit_main_btn_rotate_right);
        tap(R.id.edit_main_btn_rotate_close);
        assertEquals(1, stack().size());

        tap(R.id.edit_main_btn_rotate);
        tap(R.id.edit_main_btn_rotate_right);
        tap(R.id.edit_main_btn_rotate_ok);
        assertEquals(2, stack().size());
        assertEquals(20, top().getWidth());
        assertEquals(40, top().getHeight());
    }

    @Test
    public void deviceBackInPanelReturnsToMain() throws Exception {
        open();
        tap(R.id.edit_main_btn_rotate);
        editor.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_slide_panel_main).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.edit_slide_panel_rotate).getVisibility());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void saveWritesIntoAlbumAndShowsSuccess() throws Exception {
        open();
        tap(R.id.edit_main_btn_save);
        idle();
        Intent success = shadowOf(editor).getNextStartedActivity();
        assertEquals(SuccessInfoActivity.class.getName(), success.getComponent().getClassName());
        File saved = new File(success.getStringExtra("suc_img_path"));
        assertEquals(new File(AlbumManager.getInstance().getPhotoDir()), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        assertTrue(saved.length() > 0);
        assertTrue(editor.isFinishing());

        SuccessInfoActivity screen = this.<SuccessInfoActivity>launch(success).get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.success_iv_photo)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }
}
