/*
 * Opens PhotoEditActivity on a JPEG in the album folder and exercises its filter list and its
 * crop, rotate, brush and text panels. Before each test a ConfigurationInfo reporting GL ES 2.0 is
 * installed and a 40×20 blue photo is written; some tests replace it before calling open. The
 * editing history is read from the private bitmapCache's paths stack: opening puts the source path
 * on top, each panel's OK pushes one entry and the back button pops one. tap clicks a button and,
 * when the GL surface was attached, waits for queued GL work, so captures finish before the
 * assertions. event, pick and drag build touch input, and pixel renders a view to sample what it
 * shows.
 */
package dorvivik.orange.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.io.FileOutputStream;
import java.util.List;
import java.util.Stack;
import static org.junit.Assert.assertNull;
import dorvivik.orange.camera.bean.KeyValue;
import dorvivik.orange.camera.fun.font.FontList;
import dorvivik.orange.photoeditor.TextOverlayView;
import android.app.DialogFragment;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

/**
 * The editor as the browser's edit button opens it, on a device reporting GL ES 2.0, with its
 * panels: filters, crop, rotate, brush and text.
 */
public class EditorTest extends AppTest {

    private File photo;
    /**
     * Set by open; tap, stack, top and shown all read it, so open must run first.
     */
    private PhotoEditActivity editor;

    @Before
    public void openEditor() throws Exception {
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 reports 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // 40 wide by 20 high, so a width of 20 later means the image was turned a quarter turn.
        photo = photo("1.jpg", Color.BLUE, 40, 20, 1000000L);
    }

    private PhotoEditActivity open() throws Exception {
        editor = this.<PhotoEditActivity>launch(new Intent(app, PhotoEditActivity.class)
                .putExtra("photo_path", photo.getAbsolutePath())).get();
        return editor;
    }

    /** Taps a button and lets the GL capture it may start and the panel switch finish. */
    private void tap(int id) throws Exception {
        GLSurfaceView gl = field(editor, "glSurfaceView");
        // Attachment is read before the click because the click may swap the surface out of the
        // container; GL work is awaited only if it was attached.
        boolean attached = gl.isAttachedToWindow();
        editor.findViewById(id).performClick();
        if (attached) {
            idleGl(gl);
        }
        idle();
    }

    private Stack<String> stack() throws Exception {
        // A Stack of file paths whose top is the image being edited.
        return field(field(editor, "bitmapCache"), "paths");
    }

    private Bitmap top() throws Exception {
        return ((BitmapCache) field(editor, "bitmapCache")).peekBitmap();
    }

    private View shown() {
        // The container's first child is whatever the active panel shows: the GL surface, crop
        // view, image view or overlay.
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
        // An EXIF quarter turn on the 40×20 photo must come out 20×40 from the cache with one
        // stack entry, so the turn is applied without a history step.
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
        // 18 rows, named in ImageFilterList's order; row 0 starts selected.
        assertEquals(18, list.getAdapter().getItemCount());
        for (int i = 0; i < 18; i++) {
            assertEquals(names.get(i).getName(),
                    ((TextView) row(list, i).findViewById(R.id.item_photo_filter_tv_name)).getText().toString());
        }
        List<FilterItem> items = ((EffectBinder) list.getAdapter()).getItems();
        assertTrue(items.get(0).isSelected());

        // Row 3 sets the renderer to the image SketchFilter, and only that row stays selected.
        row(list, 3).performClick();
        idle();
        PhotoRenderer renderer = field(editor, "photoRenderer");
        assertTrue(renderer.getFilter() instanceof SketchFilter);
        for (int i = 0; i < 18; i++) {
            assertEquals(i == 3, items.get(i).isSelected());
        }

        // A filtered photo is cached when a panel opens; back on the main panel the filter is
        // reset, so the same filter is cached again and no filter adds nothing.
        tap(R.id.edit_main_btn_rotate);
        // Trace: one source plus the Sketch capture gives 2; choosing Sketch again after close
        // gives 3; opening with no filter chosen leaves 3.
        assertEquals(2, stack().size());
        tap(R.id.edit_main_btn_rotate_close);
        row(list, 3).performClick();
        idle();
        tap(R.id.edit_main_btn_rotate);
        assertEquals(3, stack().size());
        tap(R.id.edit_main_btn_rotate_close);
        tap(R.id.edit_main_btn_rotate);
        assertEquals(3, stack().size());
    }

    @Test
    public void cropFixesRatioAndPushesCroppedImage() throws Exception {
        // A 300×150 red photo gives the crop view room for a square.
        photo = photo("2.jpg", Color.RED, 300, 150, 2000000L);
        open();
        tap(R.id.edit_main_btn_crop);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_slide_panel_crop).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.edit_slide_panel_main).getVisibility());
        CropImageView crop = (CropImageView) shown();
        RecyclerView ratios = editor.findViewById(R.id.edit_main_lv_photo_crop);
        assertEquals(6, ratios.getAdapter().getItemCount());

        // The cropper's private overlay reports whether the aspect ratio is fixed: row 1 fixes a
        // square, row 0 frees it.
        Object overlay = field(crop, "mCropOverlayView");
        row(ratios, 1).performClick();
        idle();
        assertTrue(field(overlay, "mFixAspectRatio"));
        RectF square = crop.getActualCropRect();
        assertEquals(square.width(), square.height(), 1f);
        row(ratios, 0).performClick();
        idle();
        assertFalse(field(overlay, "mFixAspectRatio"));

        // Cancel and close both leave one entry; only OK pushes the square crop and brings back
        // the GL surface.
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

        // Back pops the crop, so the renderer shows the 300-wide original again; back on the
        // source alone finishes the editor.
        tap(R.id.edit_main_btn_back);
        assertEquals(1, stack().size());
        Bitmap showing = field(field(editor, "photoRenderer"), "bitmap");
        assertEquals(300, showing.getWidth());
        tap(R.id.edit_main_btn_back);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void rotateTurnsAndOkPushes() throws Exception {
        // Blue with a red top-left quarter.
        Bitmap quarter = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        quarter.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(quarter);
        // The clip limits the red fill to the top-left 20×10 quarter.
        canvas.clipRect(0, 0, 20, 10);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            quarter.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        open();
        tap(R.id.edit_main_btn_rotate);
        ImageView rotated = (ImageView) shown();
        // A right turn makes the image 20 wide; a left turn brings back 40.
        tap(R.id.edit_main_btn_rotate_right);
        assertEquals(20, ((BitmapDrawable) rotated.getDrawable()).getBitmap().getWidth());
        tap(R.id.edit_main_btn_rotate_left);
        assertEquals(40, ((BitmapDrawable) rotated.getDrawable()).getBitmap().getWidth());
        // A top-to-bottom mirror moves the red quarter to the bottom left: (5,15) is red, while
        // (5,5) and (35,15) are blue.
        tap(R.id.edit_main_btn_rotate_mirror_tb);
        Bitmap mirrored = ((BitmapDrawable) rotated.getDrawable()).getBitmap();
        assertTrue(Color.red(mirrored.getPixel(5, 15)) > 200);
        assertBlue(mirrored.getPixel(35, 15));
        assertBlue(mirrored.getPixel(5, 5));
        tap(R.id.edit_main_btn_rotate_mirror_lr);
        assertEquals(40, ((BitmapDrawable) rotated.getDrawable()).getBitmap().getWidth());
        assertEquals(20, ((BitmapDrawable) rotated.getDrawable()).getBitmap().getHeight());
        tap(R.id.edit_main_btn_rotate_right);
        // Cancel, and close after reopening, both leave the stack at one entry.
        tap(R.id.edit_main_btn_rotate_cancel);
        tap(R.id.edit_main_btn_rotate);
        tap(R.id.edit_main_btn_rotate_right);
        tap(R.id.edit_main_btn_rotate_close);
        assertEquals(1, stack().size());

        tap(R.id.edit_main_btn_rotate);
        tap(R.id.edit_main_btn_rotate_right);
        // OK pushes the turned image, 20×40.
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


    private static MotionEvent event(int action, float... xy) {
        // xy holds one x,y pair per pointer; pointer ids run 0, 1 and so on.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Arguments after the coordinates are meta state, button state, x and y precision 1,
        // device id, edge flags, source and flags, all zero.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** A tap on the colour cell of the given index of a nine-cell picker. */
    private void pick(int pickerId, int index) {
        View picker = editor.findViewById(pickerId);
        // The centre of cell index among nine equal cells, for example index 2 on a 900-pixel
        // picker gives x 250; y 5 stays near the top.
        float x = picker.getWidth() * (index + 0.5f) / 9;
        picker.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, 5));
        picker.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, 5));
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static void assertBlue(int color) {
        // The loose bounds allow for JPEG compression error.
        assertTrue(Color.blue(color) > 240 && Color.red(color) < 15);
    }

    private static void drag(View view, float fromX, float toX, float y) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, fromX, y));
        // A single move event jumps from fromX to toX.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, y));
    }

    @Test
    public void brushDrawsStrokesAndOkPushesThem() throws Exception {
        photo = photo("2.jpg", Color.BLUE, 200, 100, 2000000L);
        open();
        tap(R.id.edit_main_btn_frame);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_slide_panel_brush).getVisibility());
        TextOverlayView overlay = (TextOverlayView) shown();
        SeekBar opacity = editor.findViewById(R.id.edit_main_brush_seekbar_opacity);
        SeekBar size = editor.findViewById(R.id.edit_main_brush_seekbar_size);
        // The defaults are opacity 100 and size 10, and the photo's centre is still blue before
        // drawing.
        assertEquals(100, opacity.getProgress());
        assertEquals(10, size.getProgress());
        assertBlue(pixel(overlay, 100, 50));

        // Colour cell 2 is red; at opacity 50 over blue it blends to about 128 red and 127 blue,
        // and 15 px below the line stays blue.
        pick(R.id.edit_main_brush_color_picker, 2);
        size.setProgress(20);
        opacity.setProgress(50);
        drag(overlay, 20, 180, 50);
        int stroke = pixel(overlay, 100, 50);
        assertEquals(128, Color.red(stroke), 2);
        assertEquals(127, Color.blue(stroke), 2);
        assertBlue(pixel(overlay, 100, 65));

        // Cancel clears the strokes without leaving the panel.
        tap(R.id.edit_main_btn_brush_cancel);
        assertBlue(pixel(overlay, 100, 50));

        // A fully opaque red stroke is pushed by OK, and the pushed image is red at (100,50).
        opacity.setProgress(100);
        drag(overlay, 20, 180, 50);
        tap(R.id.edit_main_btn_brush_ok);
        assertEquals(2, stack().size());
        int saved = top().getPixel(100, 50);
        assertTrue(Color.red(saved) > 200 && Color.blue(saved) < 60);
        assertSame(field(editor, "glSurfaceView"), shown());
        tap(R.id.edit_main_btn_back);
        assertEquals(1, stack().size());

        // Closing the panel drops its strokes.
        tap(R.id.edit_main_btn_frame);
        // A stroke drawn and then closed away must be gone when the panel reopens.
        drag(shown(), 20, 180, 50);
        tap(R.id.edit_main_btn_brush_close);
        tap(R.id.edit_main_btn_frame);
        assertBlue(pixel(shown(), 100, 50));
    }

    @Test
    public void textIsEditedColouredTypesetMovedAndSaved() throws Exception {
        open();
        // The text panel starts with white "click me!" and opens the TextEditorDialog on it.
        tap(R.id.edit_main_btn_text);
        TextOverlayView overlay = (TextOverlayView) shown();
        TextView text = overlay.findViewById(R.id.tvPhotoEditorText);
        assertEquals("click me!", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        // Running pending transactions makes the dialog fragment findable by its tag.
        editor.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) editor.getFragmentManager().findFragmentByTag("TextEditorDialog");
        EditText field = dialog.getDialog().findViewById(R.id.text_editor_et);
        assertEquals("click me!", field.getText().toString());
        idle();
        // After layout, the default text must fit in the field's width less its padding.
        assertTrue(field.getPaint().measureText("click me!")
                <= field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight());
        field.setText("hello");
        // Done copies the field's text to the overlay.
        dialog.getDialog().findViewById(R.id.text_editor_done).performClick();
        assertEquals("hello", text.getText().toString());

        // Colour cell 2 turns the text red without changing it.
        pick(R.id.edit_main_color_picker_text, 2);
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals("hello", text.getText().toString());

        RecyclerView faces = editor.findViewById(R.id.edit_main_lv_text_typeface);
        List<KeyValue> fonts = FontList.getInstance().getFonts();
        assertEquals(11, faces.getAdapter().getItemCount());
        // Fonts 4 and 10 of the 11 are applied from FontList's asset path; the colour stays red.
        for (int i : new int[]{4, 10}) {
            faces.scrollToPosition(i);
            idle();
            faces.findViewHolderForAdapterPosition(i).itemView.performClick();
            idle();
            assertEquals(Typeface.createFromAsset(editor.getAssets(), fonts.get(i).getKey()), text.getTypeface());
        }
        assertEquals(Color.RED, text.getCurrentTextColor());

        int[] at = new int[2];
        // The drag starts 5 px inside the source view and moves 20 px right, which must move the
        // text by a translationX of 20.
        overlay.getSource().getLocationOnScreen(at);
        drag(text, at[0] + 5, at[0] + 25, at[1] + 5);
        assertEquals(20f, text.getTranslationX(), 0.5f);

        // OK pushes a rendered image as wide as the 40-pixel photo and brings back the GL surface.
        tap(R.id.edit_main_btn_text_ok);
        assertEquals(2, stack().size());
        assertSame(field(editor, "glSurfaceView"), shown());
        Bitmap saved = BitmapFactory.decodeFile(stack().peek());
        assertEquals(40, saved.getWidth());

        // Close and cancel both drop the overlay and push nothing.
        for (int close : new int[]{R.id.edit_main_btn_text_close, R.id.edit_main_btn_text_cancel}) {
            tap(R.id.edit_main_btn_text);
            tap(close);
            assertNull(field(editor, "textOverlay"));
            assertEquals(2, stack().size());
            assertSame(field(editor, "glSurfaceView"), shown());
        }
    }

    @Test
    public void pinchScalesAndTurnsWithinLimits() throws Exception {
        open();
        tap(R.id.edit_main_btn_text);
        TextView text = shown().findViewById(R.id.tvPhotoEditorText);
        // Pointer index 1 shifted into the action bits marks the second finger's down and up.
        int pointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        text.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // The fingers start 10 px apart horizontally; moving the second to (10,30) makes them 20
        // px apart vertically, so the scale is 2 and the rotation 90 degrees.
        text.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | pointer, 10, 10, 20, 10));
        text.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 10, 30));
        assertEquals(2f, text.getScaleX(), 0.01f);
        assertEquals(90f, text.getRotation(), 0.5f);
        // A distance of 1990 would scale by 199, so the scale is held at 10.
        text.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 10, 2000));
        assertEquals(10f, text.getScaleX(), 0.01f);
        // A distance of 0.1 would scale by 0.01, so the scale is held at 0.5.
        text.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 10, 10.1f));
        assertEquals(0.5f, text.getScaleY(), 0.01f);
        text.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | pointer, 10, 10, 10, 10.1f));
        text.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
    }
}
