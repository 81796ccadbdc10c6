/*
 * Hosts a photo editor screen that keeps each edit step in a BitmapCache stack and shows the top
 * entry through an OpenGL PhotoRenderer. onInit fills the cache with the photo from the intent or
 * saved state, and initView builds the GL surface and the lists from that cache; initData then
 * fills the lists and subscribes to EventBus so list item clicks arrive as events. switchMode and
 * showPanel rebuild the centre container for the chosen mode (main, crop, rotate, brush or text)
 * and swap the bottom panels. Leaving main first captures the rendered image, so a chosen filter
 * can be pushed onto the cache. Confirming a crop, rotation or text saves a new entry, the back
 * button pops one, and save writes the rendered image through AlbumManager before opening
 * SuccessInfoActivity.
 */
package dorvivik.orange.camera.ui.activity;

import dorvivik.orange.base.ui.BaseActivity;
import dorvivik.orange.base.util.Toaster;
import dorvivik.orange.camera.R;
import dorvivik.orange.camera.adapter.EffectBinder;
import dorvivik.orange.camera.adapter.FontBinder;
import dorvivik.orange.camera.adapter.RatioBinder;
import dorvivik.orange.camera.bean.FilterItem;
import dorvivik.orange.camera.bean.IntQuad;
import dorvivik.orange.camera.fun.cache.BitmapCache;
import dorvivik.orange.camera.fun.holder.GroupHolder;
import dorvivik.orange.camera.fun.holder.LabeledId;
import dorvivik.orange.camera.fun.holder.RatioItemHolder;
import dorvivik.orange.camera.fun.filter.ImageFilterList;
import dorvivik.orange.camera.fun.font.FontList;
import dorvivik.orange.camera.fun.ratio.RatioList;
import dorvivik.orange.camera.opengl.album.AlbumManager;
import dorvivik.orange.camera.opengl.core.ImageFilter;
import dorvivik.orange.camera.opengl.core.PhotoRenderer;
import dorvivik.orange.camera.opengl.filter.image.PrimitiveFilter;
import dorvivik.orange.camera.opengl.util.BitmapUtils;
import dorvivik.orange.camera.ui.dialog.TextEditorDialog;
import dorvivik.orange.camera.widget.BottomSlidePanel;
import dorvivik.orange.photoeditor.OnPhotoEditorListener;
import dorvivik.orange.photoeditor.ViewType;
import dorvivik.orange.photoeditor.TextTool;
import dorvivik.orange.photoeditor.TextOverlayView;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.edmodo.cropper.CropImageView;
import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class PhotoEditActivity extends BaseActivity {

    /** Panel modes handled by switchMode and showPanel. */
    private static final class EditPanelType {
        /**
         * The values only need to be distinct ints; they are compared in showPanel's switch and
         * against MAIN in switchMode.
         */
        static final int MAIN = 257;
        static final int CROP = 258;
        static final int ROTATE = 259;
        static final int BRUSH = 260;
        static final int TEXT = 261;
    }

    @BindView(R.id.edit_layout_container)
    FrameLayout mLayoutContainer;

    @BindView(R.id.edit_slide_panel_main)
    BottomSlidePanel mBottomSlidePanelMain;

    @BindView(R.id.edit_slide_panel_crop)
    BottomSlidePanel mBottomSlidePanelCrop;

    @BindView(R.id.edit_slide_panel_brush)
    BottomSlidePanel mBottomSlidePanelBrush;

    @BindView(R.id.edit_slide_panel_text)
    BottomSlidePanel mBottomSlidePanelText;

    @BindView(R.id.edit_slide_panel_rotate)
    BottomSlidePanel mBottomSlidePanelRotate;

    @BindView(R.id.edit_main_btn_save)
    ImageView mBtnSave;

    @BindView(R.id.edit_main_btn_back)
    ImageView mBtnBack;

    @BindView(R.id.edit_main_brush_seekbar_opacity)
    AppCompatSeekBar mSeekBarOpacity;

    @BindView(R.id.edit_main_brush_seekbar_size)
    AppCompatSeekBar mSeekBarSize;

    @BindView(R.id.edit_main_brush_color_picker)
    LineColorPicker mBrushColorPicker;

    @BindView(R.id.edit_main_color_picker_text)
    LineColorPicker mTextColorPicker;

    @BindView(R.id.edit_main_lv_photo_crop)
    RecyclerView mPhotoCropRatioListView;

    @BindView(R.id.edit_main_lv_photo_filter)
    RecyclerView mLvPhotoFilter;

    @BindView(R.id.edit_main_lv_text_typeface)
    RecyclerView mLvTextTypeFaces;

    /**
     * Bottom panel currently shown, null until the first showPanel; onBackPressed compares it with
     * the main panel to decide between leaving a sub-panel and leaving the screen.
     */
    private BottomSlidePanel panel;

    private ImageFilterList filterList;

    private RatioList ratioList;

    private CropImageView cropView;

    private ImageView rotateImageView;

    /**
     * Edit history: addPath and addBitmap push an entry, peekBitmap reads the top that every panel
     * starts from, and popBitmap serves the back button.
     */
    private BitmapCache bitmapCache;

    /**
     * Working copy for rotate mode: showPanel(ROTATE) sets it from the cache top, each rotate or
     * mirror press replaces it, and rotate ok pushes it onto the cache.
     */
    private Bitmap bitmap;

    /**
     * Created on demand when the brush or text panel opens and set back to null whenever those
     * panels close, so the next session builds a new overlay.
     */
    private TextOverlayView textOverlay;

    private RatioBinder ratioBinder;

    /**
     * Built per session by initTextTool (brush) or initTextEditor (text); seek bar, colour picker
     * and font handlers call into it.
     */
    private TextTool textTool;

    EffectBinder effectBinder;

    private FontBinder fontBinder;

    private String photoPath;

    private AlbumManager albumManager = AlbumManager.getInstance();

    private PhotoRenderer photoRenderer;
    GLSurfaceView glSurfaceView;

    /**
     * Compared by identity with the renderer's filter class in switchMode; see the comment there
     * for how it moves.
     */
    private Class<? extends ImageFilter> filterClass = PhotoRenderer.DEFAULT_FILTER;

    @Override
    @OnClick({R.id.edit_main_btn_brush_ok, R.id.edit_main_btn_brush_cancel,
        R.id.edit_main_btn_brush_close, R.id.edit_main_btn_crop, R.id.edit_main_btn_crop_ok,
        R.id.edit_main_btn_crop_cancel, R.id.edit_main_btn_crop_close, R.id.edit_main_btn_save, R.id.edit_main_btn_back,
        R.id.edit_main_btn_rotate, R.id.edit_main_btn_rotate_close, R.id.edit_main_btn_rotate_cancel,
        R.id.edit_main_btn_rotate_ok, R.id.edit_main_btn_rotate_left, R.id.edit_main_btn_rotate_right,
        R.id.edit_main_btn_rotate_mirror_tb, R.id.edit_main_btn_rotate_mirror_lr, R.id.edit_main_btn_frame,
        R.id.edit_main_btn_text, R.id.edit_main_btn_text_close, R.id.edit_main_btn_text_cancel,
        R.id.edit_main_btn_text_ok})
    public void onClick(View v) {
        // Each confirm action writes to the cache before returning to MAIN, because
        // showPanel(MAIN) redraws from the cache top; close and cancel return without writing,
        // which discards the panel's work.
        switch (v.getId()) {
            case R.id.edit_main_btn_text_close:
                // Dropping the tool and overlay makes the next text or brush session start empty
                // instead of reusing unsaved views.
                textTool = null;
                textOverlay = null;
                switchMode(EditPanelType.MAIN);
                break;

            case R.id.edit_main_btn_text_cancel:
                textTool = null;
                textOverlay = null;
                switchMode(EditPanelType.MAIN);
                break;

            case R.id.edit_main_btn_text_ok:
                // The switch back to MAIN happens inside saveText's success callback, so on
                // failure the text panel stays open with its edits.
                saveText();
                break;

            case R.id.edit_main_btn_text:
                switchMode(EditPanelType.TEXT);
                break;

            case R.id.edit_main_btn_brush_cancel:
                textTool.cancelBrush();
                break;

            case R.id.edit_main_btn_brush_ok:
                // Brush strokes are drawn through the same TextTool, so confirming them uses the
                // same save path as text.
                saveText();
                break;

            case R.id.edit_main_btn_brush_close:
                textTool = null;
                textOverlay = null;
                switchMode(EditPanelType.MAIN);
                break;

            case R.id.edit_main_btn_crop:
                switchMode(EditPanelType.CROP);
                break;

            case R.id.edit_main_btn_crop_ok:
                // The cropped region is pushed before switching, so showPanel(MAIN) peeks and
                // renders the cropped image.
                cacheBitmap(cropView.getCroppedImage());
                switchMode(EditPanelType.MAIN);
                break;

            case R.id.edit_main_btn_crop_close:
                switchMode(EditPanelType.MAIN);
                break;

            case R.id.edit_main_btn_crop_cancel:
                switchMode(EditPanelType.MAIN);
                break;

            case R.id.edit_main_btn_save:
                // The capture holds what the GL surface draws, filter included, so the saved photo
                // matches the screen rather than the raw cache entry.
                photoRenderer.captureBitmap(glSurfaceView, new PhotoRenderer.OnBitmapCapturedListener() {
                    @Override
                    public void onBitmapCaptured(final Bitmap savedBitmap) {
                        final String path = albumManager.savePhoto(savedBitmap);

                        // UI work is posted with runOnUiThread so it runs on the main thread
                        // whichever thread delivers the capture; a null path from savePhoto is
                        // reported as a failure.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (path != null) {
                                    Intent intent = new Intent(PhotoEditActivity.this, SuccessInfoActivity.class);
                                    intent.putExtra("suc_img_path", path);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showToast("save fail");
                                }
                            }
                        });
                    }
                });
                break;

            case R.id.edit_main_btn_back: {
                // Undo step: a null return from the cache ends the screen, otherwise the returned
                // bitmap is drawn; WHEN_DIRTY mode needs the explicit requestRender.
                Bitmap bitmap = popCurrentBitmap();
                if (bitmap == null) {
                    finish();
                } else {
                    photoRenderer.setBitmap(bitmap);
                    glSurfaceView.requestRender();
                }
                break;
            }

            case R.id.edit_main_btn_rotate:
                switchMode(EditPanelType.ROTATE);
                break;

            case R.id.edit_main_btn_rotate_close:
                switchMode(EditPanelType.MAIN);
                break;

            case R.id.edit_main_btn_rotate_cancel:
                switchMode(EditPanelType.MAIN);
                break;

            case R.id.edit_main_btn_rotate_ok:
                // Pushes the working copy with all rotate and mirror presses applied; close and
                // cancel leave the cache untouched, so MAIN shows the unrotated image again.
                cacheBitmap(bitmap);
                switchMode(EditPanelType.MAIN);
                break;

            case R.id.edit_main_btn_rotate_left:
                // Presses accumulate on the working copy, so two right presses give a 180 degree
                // turn from the image the panel opened with.
                bitmap = BitmapUtils.rotate(bitmap, -90);
                rotateImageView.setImageBitmap(bitmap);
                break;

            case R.id.edit_main_btn_rotate_right:
                bitmap = BitmapUtils.rotate(bitmap, 90);
                rotateImageView.setImageBitmap(bitmap);
                break;

            case R.id.edit_main_btn_rotate_mirror_tb: {
                // preScale(1, -1) flips top to bottom.
                Matrix matrix = new Matrix();
                matrix.preScale(1.0f, -1.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                rotateImageView.setImageBitmap(bitmap);
                break;
            }

            case R.id.edit_main_btn_rotate_mirror_lr:
                // preScale(-1, 1) flips left to right; createBitmap with the matrix returns a new
                // bitmap of the same size, and true enables filtering.
                Matrix matrix = new Matrix();
                matrix.preScale(-1.0f, 1.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                rotateImageView.setImageBitmap(bitmap);

                break;

            case R.id.edit_main_btn_frame:
                // The frame button opens the brush panel.
                switchMode(EditPanelType.BRUSH);
                break;

            default:
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void saveText() {
        textTool.saveImage(bitmapCache.newFilePath(), new TextTool.OnSaveListener() {
            @Override
            public void onSuccess(String path) {
                addPhotoPath(path);
                textTool = null;
                textOverlay = null;
                switchMode(EditPanelType.MAIN);
            }

            @Override
            public void onFailure(Exception e) {
                showToast("save fail");
            }
        });
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        if (savedInstanceState != null) {
            String photoPath = savedInstanceState.getString("photo_path");
            if (photoPath != null) {
                this.photoPath = photoPath;
            }
        }

        setFullScreen(false);
        StatusBarUtil.zoe(this);

        Intent intent = getIntent();
        String photoPath = intent.getStringExtra("photo_path");
        if (photoPath != null) {
            this.photoPath = photoPath;
        }

        bitmapCache = new BitmapCache(this);
        // The cache is created before the first push; initView later peeks it, so this step must
        // have run before initView.
        int rotation = readExifRotation(this.photoPath);

        // For a rotated photo the decoded pixels are turned upright and pushed as a bitmap;
        // otherwise only the path is pushed. Example: orientation ROTATE_90 gives 90, and
        // postRotate(90) turns a 4000x3000 image into 3000x4000.
        if (rotation != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.photoPath);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap exifBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

            cacheBitmap(exifBitmap);
        } else {
            addPhotoPath(this.photoPath);
        }
    }

    private void addPhotoPath(String photoPath) {
        bitmapCache.addPath(photoPath);
    }

    private void cacheBitmap(Bitmap bitmap) {
        bitmapCache.addBitmap(bitmap);
    }

    private Bitmap peekCurrentBitmap() {
        return bitmapCache.peekBitmap();
    }

    private Bitmap popCurrentBitmap() {
        return bitmapCache.popBitmap();
    }

    @Override
    protected void initView() {
        setFullScreen(false);
        ActivityManager activityManager =
            (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;

        if (supportsEs2) {
            glSurfaceView = new GLSurfaceView(this);

            // Request an OpenGL ES 2.0 compatible context.
            glSurfaceView.setEGLContextClientVersion(2);
            // The renderer starts with the cache top filled in by onInit.
            Bitmap bitmap = peekCurrentBitmap();
            photoRenderer = new PhotoRenderer(this, bitmap);
            glSurfaceView.setRenderer(photoRenderer);
            // WHEN_DIRTY draws only on requestRender, which is why every bitmap or filter change
            // below is followed by one.
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            initFilterList();
            initRatioList();
            initTextColorPicker();
            initSeekBars();

            // Any focus change anywhere in the window resets the screen to the main panel.
            mLayoutContainer.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    switchMode(EditPanelType.MAIN);
                }
            });
            // Nothing takes focus in touch mode, so the first layout shows the main panel.
            mLayoutContainer.post(new Runnable() {
                @Override
                public void run() {
                    switchMode(EditPanelType.MAIN);
                }
            });
        } else {
            Toaster.showShort("not support OpenGL ES 2.0 version");
        }
    }

    private void initSeekBars() {
        // Opacity ranges 0 to 100 and size 0 to 70; every handler forwards the value to the
        // current textTool, which only a brush session sets.
        mSeekBarOpacity.setMax(100);
        mSeekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                textTool.setBrushOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSeekBarSize.setMax(70);
        mSeekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                textTool.setBrushSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Brush colour changes go straight to the tool, like the seek bars.
        mBrushColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                textTool.setBrushColor(i);
            }
        });
    }

    private void initTextColorPicker() {
        // Recolours the selected text, reading its current typeface and text from its
        // tvPhotoEditorText child so only the colour changes; nothing happens when no text is
        // selected.
        mTextColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                View selectedTextView = getSelectedTextView();
                if (selectedTextView != null) {
                    TextView textView =
                        selectedTextView.findViewById(R.id.tvPhotoEditorText);

                    if (textTool != null) {
                        textTool.updateText(selectedTextView, textView.getTypeface(),
                            textView.getText().toString(), i);
                    }
                }
            }
        });

        // Font items are shown here, and a tap comes back as a LabeledId event handled by
        // onTypeFaceItemClick.
        fontBinder = new FontBinder(this, R.layout.item_text_type_face_view);
        LinearLayoutManager layoutManager =
            new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mLvTextTypeFaces.setLayoutManager(layoutManager);
        mLvTextTypeFaces.setAdapter(fontBinder);
        fontBinder.setItems(FontList.getInstance().getFonts());
        fontBinder.notifyDataSetChanged();
    }

    private View getSelectedTextView() {
        // Reads TextTool's declared field "hjw" by reflection as a List<View> and treats its first
        // entry as the selected text view; a null or empty list, a missing field or a denied
        // access all give null.
        try {
            Field field = TextTool.class.getDeclaredField("hjw");
            field.setAccessible(true);
            List<View> textViews = (List<View>)field.get(textTool);

            if (textViews == null || textViews.size() == 0) return null;

            return textViews.get(0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The adapter starts empty; loadRatios fills it from initData.
     */
    private void initRatioList() {
        LinearLayoutManager layoutManager =
            new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPhotoCropRatioListView.setLayoutManager(layoutManager);
        ratioBinder = new RatioBinder(this, R.layout.item_crop_ratio_view);
        mPhotoCropRatioListView.setAdapter(ratioBinder);
    }

    /**
     * The adapter starts empty; loadFilterItems fills it from initData.
     */
    private void initFilterList() {
        LinearLayoutManager layoutManager =
            new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLvPhotoFilter.setLayoutManager(layoutManager);
        effectBinder = new EffectBinder(this, R.layout.item_photo_filter_view);
        mLvPhotoFilter.setAdapter(effectBinder);
    }

    private void loadFilterItems() {
        filterList = new ImageFilterList();
        List<FilterItem> filters = filterList.getFilters();
        // Marks the first filter as selected so one item is highlighted; an empty list leaves none
        // marked.
        if (filters.size() != 0) {
            filters.get(0).setSelected(true);
        }

        effectBinder.setItems(filters);
        effectBinder.notifyDataSetChanged();
    }

    private void loadRatios() {
        ratioList = new RatioList();
        ratioBinder.setItems(ratioList.getRatios());
        ratioBinder.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        initEvents();
        // Without GL ES 2.0, initView set up no lists to fill.
        if (photoRenderer == null) return;
        loadFilterItems();
        loadRatios();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropModeClick(RatioItemHolder ratioItemHolder) {
        IntQuad ratioItem = ratioItemHolder.getRatioItem();

        if (ratioItem.getFirst() == -1 || ratioItem.getSecond() == -1) {
            cropView.setFixedAspectRatio(false);
        } else {
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(ratioItem.getFirst(), ratioItem.getSecond());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeFaceItemClick(LabeledId labeledId) {
        View selectedTextView = getSelectedTextView();

        if (selectedTextView != null) {
            TextView textView = selectedTextView.findViewById(R.id.tvPhotoEditorText);

            Typeface typeface = Typeface.createFromAsset(getAssets(), labeledId.getLabel());
            textTool.updateText(selectedTextView,
                typeface,
                textView.getText().toString(),
                textView.getCurrentTextColor());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterClick(GroupHolder filterItemHolder) {
        if (photoRenderer == null) {
            showToast("not support OpenGL ES 2.0 version");
            return;
        }

        photoRenderer.setFilterClass(filterItemHolder.getFilterItem().getFilterClass());
        glSurfaceView.requestRender();

        List<FilterItem> items = effectBinder.getItems();
        // Clears every selection before marking the clicked item, so one item stays highlighted,
        // then redraws the list.
        for (FilterItem item : items) {
            item.setSelected(false);
        }

        filterItemHolder.getFilterItem().setSelected(true);
        effectBinder.notifyDataSetChanged();
    }

    private void initEvents() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_edit;
    }

    /**
     * Returns null when the bitmap already matches the container's inner size, and showPanel then
     * uses WRAP_CONTENT. Smaller bitmaps keep scale 1 and are never enlarged. Larger ones use the
     * smaller of the two ratios: inner 1000x1500 with a 4000x3000 bitmap gives 0.25 and 0.5, so
     * 1000x750 results.
     */
    private int[] computeFitSize(View targetView, Bitmap bitmap) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        int targetInnerWidth =
            targetView.getWidth() - targetView.getPaddingLeft() - targetView.getPaddingRight();
        int targetInnerHeight =
            targetView.getHeight() - targetView.getPaddingTop() - targetView.getPaddingBottom();

        boolean useSourceSize =
            (bw < 0 || targetInnerWidth == bw) &&
                (bh < 0 || targetInnerHeight == bh);

        if (useSourceSize) {
            return null;
        }

        float scale;

        // bitmap size is smaller than target container size
        if (bw <= targetInnerWidth && bh <= targetInnerHeight) {
            scale = 1f;
        } else {
            scale = Math.min((float)targetInnerWidth / bw, (float)targetInnerHeight / bh);
        }

        return new int[] {(int)(bw * scale), (int)(bh * scale)};
    }

    /**
     * A file that cannot be read, a missing tag or any orientation other than ROTATE_90,
     * ROTATE_180 or ROTATE_270 (mirrored ones included) all yield 0, meaning no correction.
     */
    public int readExifRotation(String filePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    return 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    return 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    return 270;
                }
            }
        }
        return 0;
    }

    private void initTextTool() {
        // Binds a new tool to the current overlay on each brush session, with pinch support and
        // brush mode on.
        textTool = new TextTool.Builder(this, textOverlay)
            .setSupportPinch(true)
            .build();

        textTool.setBrushMode(true);
    }

    private void initTextEditor() {
        // Builds the text tool without brush mode; its listener opens a TextEditorDialog each time
        // the tool reports an added view, with the hint as the initial text.
        textTool = new TextTool.Builder(this, textOverlay)
            .setSupportPinch(true)
            .build();

        textTool.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onAddViewListener(final View view, String hint, int numberOfAddedViews) {
                final TextEditorDialog textEditorDialog = new TextEditorDialog();

                textEditorDialog.setOnTextEditListener(new TextEditorDialog.OnTextEditListener() {
                    @Override
                    public void onTextEdited(String text) {
                        // The edited text is written to the reported view but keeps the typeface
                        // and colour of the view getSelectedTextView returns.
                        View selectedTextView = getSelectedTextView();
                        TextView textView = selectedTextView.findViewById(R.id.tvPhotoEditorText);

                        textTool.updateText(view,
                            textView.getTypeface(),
                            text,
                            textView.getCurrentTextColor());
                    }
                });

                textEditorDialog.setInitialText(hint);
                textEditorDialog.show(getFragmentManager(), "TextEditorDialog");
            }

            @Override
            public void onStartViewChange(ViewType viewType) {

            }

            @Override
            public void onStopViewChange(ViewType viewType) {

            }

            @Override
            public void onBrushSizeChanged(int v) {

            }

            @Override
            public void onViewOpacityChanged(ViewType viewType, int opacity) {

            }
        });

        // Seeds the overlay with one white placeholder label.
        textTool.addText("click me!", Color.WHITE);
    }

    private void switchMode(final int mode) {
        // Before a sub-panel replaces the GL surface, the rendered image is captured so a filter
        // chosen on main can be cached; the back and save buttons are hidden while a sub-panel is
        // shown.
        if (mode != EditPanelType.MAIN) {
            photoRenderer.captureBitmap(glSurfaceView, new PhotoRenderer.OnBitmapCapturedListener() {
                @Override
                public void onBitmapCaptured(final Bitmap captured) {
                    // filterClass starts as PhotoRenderer.DEFAULT_FILTER, records the filter of
                    // the last cached capture and is reset with the renderer's filter on MAIN. A
                    // capture is pushed only when the current filter differs, so a panel opened
                    // with no filter chosen adds no duplicate entry.
                    if (filterClass != photoRenderer.getFilter().getClass()) {
                        cacheBitmap(captured);
                        filterClass = photoRenderer.getFilter().getClass();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnBack.setVisibility(View.GONE);
                            mBtnSave.setVisibility(View.GONE);
                            showPanel(mode);
                        }
                    });
                }
            });
        } else {
            // MAIN needs no capture and runs directly on the calling thread.
            mBtnBack.setVisibility(View.VISIBLE);
            mBtnSave.setVisibility(View.VISIBLE);
            showPanel(mode);
        }
    }

    private void showPanel(int mode) {
        // The old panel is kept so it can be hidden after the new one is chosen; the container is
        // cleared because each mode adds its own view.
        BottomSlidePanel currPanel = panel;
        mLayoutContainer.removeAllViews();
        Bitmap curBitmap = peekCurrentBitmap();
        // Crop, brush, text and main views are sized to fit the cache top and centred; rotate uses
        // WRAP_CONTENT because its image changes size when turned.
        int[] fitSize = computeFitSize(mLayoutContainer, curBitmap);
        FrameLayout.LayoutParams layoutParams = null;
        if (fitSize != null) {
            layoutParams = new FrameLayout.LayoutParams(fitSize[0], fitSize[1]);
            layoutParams.gravity = Gravity.CENTER;
        }

        switch (mode) {
            case EditPanelType.MAIN:
                if (glSurfaceView != null) {
                    if (layoutParams != null) {
                        mLayoutContainer.addView(glSurfaceView, layoutParams);
                    } else {
                        mLayoutContainer
                            .addView(glSurfaceView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    }

                    // MAIN always shows the top of the cache with PrimitiveFilter. An earlier
                    // filter is only visible if a capture of it was cached in switchMode, and
                    // filterClass follows the reset, so the next filter chosen is cached again.
                    photoRenderer.setBitmap(curBitmap);
                    photoRenderer.setFilterClass(PrimitiveFilter.class);
                    filterClass = PrimitiveFilter.class;
                    glSurfaceView.requestRender();
                }

                panel = mBottomSlidePanelMain;

                break;

            case EditPanelType.CROP:
                // The crop view is created once and reused, and reloaded with the current cache
                // top each time.
                if (cropView == null) {
                    cropView = new CropImageView(this);
                }
                cropView.setImageBitmap(curBitmap);

                if (layoutParams != null) {
                    mLayoutContainer.addView(cropView, layoutParams);
                } else {
                    mLayoutContainer.addView(cropView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }

                panel = mBottomSlidePanelCrop;

                break;
            case EditPanelType.BRUSH:
                if (textOverlay == null) {
                    textOverlay = new TextOverlayView(this);
                }

                // A new tool is built each time the brush panel opens, before the overlay is
                // shown.
                initTextTool();

                textOverlay.getSource().setImageBitmap(curBitmap);

                if (layoutParams != null) {
                    mLayoutContainer.addView(textOverlay, layoutParams);
                } else {
                    mLayoutContainer.addView(textOverlay, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }

                // Resets the brush to full opacity and size 10 for each session; the values reach
                // the new tool through the seek bar listeners when they change.
                mSeekBarOpacity.setProgress(100);
                mSeekBarSize.setProgress(10);

                panel = mBottomSlidePanelBrush;

                break;

            case EditPanelType.ROTATE:
                if (rotateImageView == null) {
                    rotateImageView = new ImageView(this);
                }

                // Rotate edits start from the cache top and stay on this working copy until rotate
                // ok pushes it.
                bitmap = curBitmap;

                rotateImageView.setImageBitmap(bitmap);

                FrameLayout.LayoutParams centerParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                centerParams.gravity = Gravity.CENTER;
                mLayoutContainer.addView(rotateImageView, centerParams);

                panel = mBottomSlidePanelRotate;

                break;

            case EditPanelType.TEXT:
                if (textOverlay == null) {
                    textOverlay = new TextOverlayView(this);
                }

                initTextEditor();

                textOverlay.getSource().setImageBitmap(curBitmap);

                if (layoutParams != null) {
                    mLayoutContainer.addView(textOverlay, layoutParams);
                } else {
                    mLayoutContainer.addView(textOverlay, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }

                textOverlay.setOnClickListener(new View.OnClickListener() {
                    // A tap on the overlay selects the text view that getSelectedTextView returns.
                    @Override
                    public void onClick(View v) {
                        textTool.selectText(getSelectedTextView());
                    }
                });

                panel = mBottomSlidePanelText;

                break;
            default:
                break;
        }

        // The new panel is shown even when it is the same panel as before.
        if (currPanel != null) {
            currPanel.hide();
        }
        panel.show();
    }

    @Override
    public void onBackPressed() {
        // In a sub-panel, back discards that panel's unsaved work and returns to main; on main it
        // leaves the screen as usual.
        if (panel != null && panel != mBottomSlidePanelMain) {
            textTool = null;
            textOverlay = null;
            switchMode(EditPanelType.MAIN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the EventBus registration in initData; the cache is then cleared and released.
        EventBus.getDefault().unregister(this);

        if (bitmapCache != null) {
            bitmapCache.clearCache();
            bitmapCache.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the starting photo path is kept under the key onInit reads, not the cache entries
        // built from it.
        outState.putString("photo_path", photoPath);
    }
}
