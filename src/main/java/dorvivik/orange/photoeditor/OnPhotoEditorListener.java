package dorvivik.orange.photoeditor;

import android.view.View;

/**
 * MultiTouchListener calls onStartViewChange on touch down and onStopViewChange on touch up, with
 * the same ViewType for the dragged view.
 */
public interface OnPhotoEditorListener {
    /**
     * Called when touching a view begins
     *
     * @param viewType
     */
    void onStartViewChange(ViewType viewType);

    /**
     * Called when touching a view ends
     *
     * @param viewType
     */
    void onStopViewChange(ViewType viewType);

    /**
     * Called only when new view is added
     *
     * @param view
     * @param text
     * @param numberOfAddedViews
     */

    void onAddViewListener(View view, String text, int numberOfAddedViews);

    /**
     * Called when brush size changed
     *
     * @param size
     */
    void onBrushSizeChanged(int size);

    /**
     * 透明度
     *
     * @param viewType
     * @param opacity
     */
    void onViewOpacityChanged(ViewType viewType, int opacity);
}
