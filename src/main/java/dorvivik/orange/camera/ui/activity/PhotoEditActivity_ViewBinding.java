/*
 * Connects PhotoEditActivity's fields to views in the inflated layout and sends clicks on
 * twenty-two button ids to the activity's single onClick. The constructor does all lookups
 * eagerly: first the fifteen field views, then one view per click id. The binding keeps the target
 * and the click views as its only state, so unbind can clear the fields and remove the listeners.
 * unbind may run once: it nulls the target first, and a second call finds it null and throws.
 */
package dorvivik.orange.camera.ui.activity;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.widget.BottomSlidePanel;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Binds PhotoEditActivity's views and routes every @OnClick id to onClick. unbind reverses every
 * assignment.
 */
public class PhotoEditActivity_ViewBinding implements Unbinder {
    /**
     * This order is the order of clickViews. The save and back ids also appear among the fields,
     * so those two views get both a field and a listener.
     */
    private static final int[] CLICK_IDS = {R.id.edit_main_btn_brush_ok, R.id.edit_main_btn_brush_cancel,
            R.id.edit_main_btn_brush_close, R.id.edit_main_btn_crop, R.id.edit_main_btn_crop_ok,
            R.id.edit_main_btn_crop_cancel, R.id.edit_main_btn_crop_close, R.id.edit_main_btn_save, R.id.edit_main_btn_back,
            R.id.edit_main_btn_rotate, R.id.edit_main_btn_rotate_close, R.id.edit_main_btn_rotate_cancel,
            R.id.edit_main_btn_rotate_ok, R.id.edit_main_btn_rotate_left, R.id.edit_main_btn_rotate_right,
            R.id.edit_main_btn_rotate_mirror_tb, R.id.edit_main_btn_rotate_mirror_lr, R.id.edit_main_btn_frame,
            R.id.edit_main_btn_text, R.id.edit_main_btn_text_close, R.id.edit_main_btn_text_cancel,
            R.id.edit_main_btn_text_ok};

    /**
     * Non-null from construction until unbind. unbind uses null here to tell that the bindings
     * were already cleared.
     */
    private PhotoEditActivity target;

    /**
     * Matches CLICK_IDS index by index. It is kept so unbind can remove the listeners set in the
     * constructor.
     */
    private View[] clickViews = new View[CLICK_IDS.length];

    public PhotoEditActivity_ViewBinding(final PhotoEditActivity target, View source) {
        this.target = target;

        // Throws if an id is missing from the layout or has the wrong type.
        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.edit_layout_container, "field 'mLayoutContainer'", FrameLayout.class);
        target.mBottomSlidePanelMain = Utils.findRequiredViewAsType(source, R.id.edit_slide_panel_main, "field 'mBottomSlidePanelMain'", BottomSlidePanel.class);
        target.mBottomSlidePanelCrop = Utils.findRequiredViewAsType(source, R.id.edit_slide_panel_crop, "field 'mBottomSlidePanelCrop'", BottomSlidePanel.class);
        target.mBottomSlidePanelBrush = Utils.findRequiredViewAsType(source, R.id.edit_slide_panel_brush, "field 'mBottomSlidePanelBrush'", BottomSlidePanel.class);
        target.mBottomSlidePanelText = Utils.findRequiredViewAsType(source, R.id.edit_slide_panel_text, "field 'mBottomSlidePanelText'", BottomSlidePanel.class);
        target.mBottomSlidePanelRotate = Utils.findRequiredViewAsType(source, R.id.edit_slide_panel_rotate, "field 'mBottomSlidePanelRotate'", BottomSlidePanel.class);
        // The description names both the field and onClick because this id is also in CLICK_IDS.
        // ButterKnife puts the description into the exception message when the view is missing.
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.edit_main_btn_save, "field 'mBtnSave' and method 'onClick'", ImageView.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.edit_main_btn_back, "field 'mBtnBack' and method 'onClick'", ImageView.class);
        target.mSeekBarOpacity = Utils.findRequiredViewAsType(source, R.id.edit_main_brush_seekbar_opacity, "field 'mSeekBarOpacity'", AppCompatSeekBar.class);
        target.mSeekBarSize = Utils.findRequiredViewAsType(source, R.id.edit_main_brush_seekbar_size, "field 'mSeekBarSize'", AppCompatSeekBar.class);
        target.mBrushColorPicker = Utils.findRequiredViewAsType(source, R.id.edit_main_brush_color_picker, "field 'mBrushColorPicker'", LineColorPicker.class);
        target.mTextColorPicker = Utils.findRequiredViewAsType(source, R.id.edit_main_color_picker_text, "field 'mTextColorPicker'", LineColorPicker.class);
        target.mPhotoCropRatioListView = Utils.findRequiredViewAsType(source, R.id.edit_main_lv_photo_crop, "field 'mPhotoCropRatioListView'", RecyclerView.class);
        target.mLvPhotoFilter = Utils.findRequiredViewAsType(source, R.id.edit_main_lv_photo_filter, "field 'mLvPhotoFilter'", RecyclerView.class);
        target.mLvTextTypeFaces = Utils.findRequiredViewAsType(source, R.id.edit_main_lv_text_typeface, "field 'mLvTextTypeFaces'", RecyclerView.class);
        // Every button shares onClick; the debouncing listener drops a click right after another.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // For save and back this is a second lookup of a view already stored in a field, so
            // that view's listener is set here.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
            // Each view gets its own listener instance. target is a final parameter so the
            // anonymous class can capture it.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // onClick receives the clicked view itself, so the activity has to tell the
                    // buttons apart from v.
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The target is read into a local so the fields can still be cleared through it after
        // this.target is set to null.
        PhotoEditActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so the binding counts as spent even if a later step throws.
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the activity holds no
        // bound views afterwards.
        target.mLayoutContainer = null;
        target.mBottomSlidePanelMain = null;
        target.mBottomSlidePanelCrop = null;
        target.mBottomSlidePanelBrush = null;
        target.mBottomSlidePanelText = null;
        target.mBottomSlidePanelRotate = null;
        target.mBtnSave = null;
        target.mBtnBack = null;
        target.mSeekBarOpacity = null;
        target.mSeekBarSize = null;
        target.mBrushColorPicker = null;
        target.mTextColorPicker = null;
        target.mPhotoCropRatioListView = null;
        target.mLvPhotoFilter = null;
        target.mLvTextTypeFaces = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // A second call never reaches the loop above with this null array, because the target
        // check at the top throws first.
        clickViews = null;
    }
}
