/*
 * Turns touches on a view into move, scale and rotate transforms. onTouch feeds every event to a
 * MultiTouchDetector, whose MoveGestureListener scales and rotates the view, and to a
 * GestureDetector, whose taps and long presses go to GestureCallback. It then handles one-finger
 * dragging itself by tracking a single pointer id. Each drag shows the delete view and reports its
 * start and stop to OnPhotoEditorListener, and a drop onto the delete view hands the view to
 * OnDeleteListener.
 */
package dorvivik.orange.photoeditor;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * This class is responsible for performing multi-touch transformations such as 2-finger rotation, scaling and
 * 1-finger moving. It works with any {@link View} object to provide gesture control capability such as moving,
 * rotating, and/or zooming.
 */
class MultiTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private boolean isRotateEnabled = true;
    private boolean isTranslateEnabled = true;
    private boolean isScaleEnabled = true;
    /**
     * These bounds clamp the absolute scale in applyTransform, so a view can shrink to half size
     * and grow to ten times its size.
     */
    private float minimumScale = 0.5f;
    private float maximumScale = 10.0f;
    private boolean isMultiTouchEnabled;
    private GestureCallback gestureCallback;

    private OnDeleteListener onDeleteListener;
    private MultiTouchDetector multiTouchDetector;
    /**
     * Id of the pointer that drives one-finger drags; -1 means none, so findPointerIndex in
     * ACTION_MOVE returns -1 and the move is ignored.
     */
    private int pointerId = -1;
    private ImageView imageView;
    private View deleteView;
    private RelativeLayout parentView;

    /**
     * Scratch rectangle that isInsideView overwrites; the empty fallback only keeps it non-null
     * when deleteView is null.
     */
    private Rect rect;

    private OnPhotoEditorListener onPhotoEditorListener;

    private int[] location = new int[2];


    MultiTouchListener(View deleteView, RelativeLayout parentView, ImageView imageView, boolean isMultiTouchEnabled, OnPhotoEditorListener onPhotoEditorListener) {
        this.isMultiTouchEnabled = isMultiTouchEnabled;
        multiTouchDetector = new MultiTouchDetector(new MoveGestureListener());
        gestureDetector = new GestureDetector(new GestureListener());
        this.deleteView = deleteView;
        this.parentView = parentView;
        this.imageView = imageView;
        this.onPhotoEditorListener = onPhotoEditorListener;

        if (deleteView != null) {
            rect = new Rect(deleteView.getLeft(), deleteView.getTop(), deleteView.getRight(), deleteView.getBottom());
        } else {
            rect = new Rect(0, 0, 0, 0);

        }
    }

    /**
     * 设置缩放，位移，角度
     */
    private static void applyTransform(View v, TransformInfo info) {
        // The pivot is moved first, so the scale and rotation below happen around the pivot taken
        // from TransformInfo.
        setPivot(v, info.pivotX, info.pivotY);
        translate(v, info.deltaX, info.deltaY);
        float targetScale = v.getScaleX() * info.deltaScale;
        // Clamps the resulting absolute scale: at scale 8 with deltaScale 1.5, the target 12
        // becomes 10.
        targetScale = Math.max(info.minScale, Math.min(info.maxScale, targetScale));
        v.setScaleX(targetScale);
        v.setScaleY(targetScale);
        v.setRotation(normalizeAngle(v.getRotation() + info.deltaAngle));
    }

    /**
     * 位移
     */
    private static void translate(View v, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        // The delta is in the view's own coordinates; mapVectors applies the view's scale and
        // rotation, so a 10-pixel local move on a view scaled 2 becomes 20 pixels of translation.
        v.getMatrix().mapVectors(deltaVector);
        v.setTranslationX(v.getTranslationX() + deltaVector[0]);
        v.setTranslationY(v.getTranslationY() + deltaVector[1]);
    }

    /**
     * 设置轴点
     */
    private static void setPivot(View v, float pivotX, float pivotY) {
        if (v.getPivotX() == pivotX && v.getPivotY() == pivotY) {
            return;
        }

        // Maps the local origin to parent space before and after the pivot change. If that point
        // shifts by, say, (15, -5), the translation is reduced by (15, -5) so the view stays where
        // it was.
        float[] prevPoint = {0.0f, 0.0f};
        v.getMatrix().mapPoints(prevPoint);

        v.setPivotX(pivotX);
        v.setPivotY(pivotY);

        float[] currPoint = {0.0f, 0.0f};
        v.getMatrix().mapPoints(currPoint);

        float offsetX = currPoint[0] - prevPoint[0];
        float offsetY = currPoint[1] - prevPoint[1];

        v.setTranslationX(v.getTranslationX() - offsetX);
        v.setTranslationY(v.getTranslationY() - offsetY);
    }

    /**
     * 调整角度
     */
    private static float normalizeAngle(float angle) {
        // Wraps the angle once: 190 becomes -170 and -200 becomes 160.
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Both detectors see every event first, even when dragging is disabled below, so taps,
        // long presses and two-finger gestures keep working.
        multiTouchDetector.onTouchEvent(view, event);
        gestureDetector.onTouchEvent(event);

        if (!isTranslateEnabled) {
            return true;
        }

        int action = event.getAction();
        // Raw screen coordinates, used only for the drop hit tests in ACTION_UP.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                float currX = event.getX();
                float currY = event.getY();

                // lastX and lastY hold the down point in view-local coordinates and are not
                // updated on move. Because the view follows the finger, the local offset from that
                // point is each move's increment: a finger down at local x 50 that moves 10 right
                // gives getX 60, the view is translated by 10, and afterwards the finger is at
                // local 50 again.
                lastX = currX;
                lastY = currY;
                sx = event.getRawX();
                sy = event.getRawY();

                pointerId = event.getPointerId(0);

                if (deleteView != null)
                    deleteView.setVisibility(View.VISIBLE);
                // Raises the touched view above its siblings for the rest of the drag.
                view.bringToFront();

                notifyStateChanged(view, true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If the lifted pointer is the tracked one, tracking moves to the other of the first
                // two pointers and lastX/lastY are rebased.
                int liftedPointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int activePointerId = event.getPointerId(liftedPointerIndex);
                if (activePointerId == pointerId) {
                    int newPointerIndex = liftedPointerIndex == 0 ? 1 : 0;
                    currX = event.getX(newPointerIndex);
                    currY = event.getY(newPointerIndex);
                    lastX = currX;
                    lastY = currY;
                    pointerId = event.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex != -1) {
                    currX = event.getX(pointerIndex);
                    currY = event.getY(pointerIndex);

                    // One-finger dragging pauses while a multi-touch gesture is in progress, so
                    // during that time only the scale gesture moves the view.
                    if (!multiTouchDetector.isInProgress())
                        translate(view, currX - lastX, currY - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                pointerId = -1;
                // A release over the delete view goes to OnDeleteListener; a release outside
                // imageView animates translationY back to 0 and keeps the horizontal translation.
                if (deleteView != null && isInsideView(deleteView, x, y)) {
                    if (onDeleteListener != null) {
                        onDeleteListener.onViewDropped(view);
                    }
                } else if (!isInsideView(imageView, x, y)) {
                    view.animate().translationY(0);
                    view.animate().translationY(0);
                }
                // The delete view shown on ACTION_DOWN is hidden again on every release.
                if (deleteView != null)
                    deleteView.setVisibility(View.GONE);

                notifyStateChanged(view, false);
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel only drops the tracked pointer, so moves are ignored until the next
                // ACTION_DOWN.
                pointerId = -1;
                break;
        }
        return true;
    }

    /**
     * A TextView is reported as TEXT when both listeners are set and as EMOJI otherwise; any other
     * view is reported as IMAGE, and nothing is reported without onPhotoEditorListener.
     */
    private void notifyStateChanged(View v, boolean start) {
        if (v instanceof TextView) {
            if (onDeleteListener != null && onPhotoEditorListener != null) {
                if (start)
                    onPhotoEditorListener.onStartViewChange(ViewType.TEXT);
                else
                    onPhotoEditorListener.onStopViewChange(ViewType.TEXT);
            } else {
                if (onPhotoEditorListener != null) {
                    if (start)
                        onPhotoEditorListener.onStartViewChange(ViewType.EMOJI);
                    else
                        onPhotoEditorListener.onStopViewChange(ViewType.EMOJI);
                }
            }
        } else {
            if (onPhotoEditorListener != null) {
                if (start)
                    onPhotoEditorListener.onStartViewChange(ViewType.IMAGE);
                else
                    onPhotoEditorListener.onStopViewChange(ViewType.IMAGE);
            }
        }
    }

    private boolean isInsideView(View v, int x, int y) {
        // getDrawingRect gives local bounds, and offsetting them by the screen position makes them
        // comparable with the raw event coordinates.
        v.getDrawingRect(rect);
        v.getLocationOnScreen(location);

        rect.offset(location[0], location[1]);
        return rect.contains(x, y);
    }

    void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    interface OnDeleteListener {
        void onViewDropped(View v);
    }

    interface GestureCallback {
        void onSingleTap();

        void onLongPress();
    }

    /**
     * Per-event changes for applyTransform: deltaScale multiplies the current scale and deltaAngle
     * adds to the rotation, while minScale and maxScale bound the scale.
     */
    private class TransformInfo {
        float deltaX;
        float deltaY;
        float deltaScale;
        float deltaAngle;
        float pivotX;
        float pivotY;
        float minScale;
        float maxScale;
    }

    /**
     * View tap gesture listener
     */

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Forwards single taps and long presses to gestureCallback when one is set.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (gestureCallback != null)
                gestureCallback.onSingleTap();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (gestureCallback != null)
                gestureCallback.onLongPress();
        }
    }

    /**
     * View move and scale gesture listener
     */
    private class MoveGestureListener extends MultiTouchDetector.SimpleListener {
        /**
         * Focus point and span vector are captured at onScaleBegin; onScale measures translation
         * and rotation from these starting values.
         */
        private float px;
        private float py;
        private Vector2D prevSpanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            px = detector.getFocusX();
            py = detector.getFocusY();
            prevSpanVector.set(detector.getCurrentSpanVector());
            return isMultiTouchEnabled;
        }

        @Override
        public boolean onScale(View view, MultiTouchDetector detector) {
            TransformInfo info = new TransformInfo();
            // Disabled transforms use identity values (factor 1, angle 0, offset 0), so
            // applyTransform leaves those properties unchanged.
            info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.deltaAngle = isRotateEnabled ? Vector2D.angleBetween(prevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
            info.deltaX = isTranslateEnabled ? detector.getFocusX() - px : 0.0f;
            info.deltaY = isTranslateEnabled ? detector.getFocusY() - py : 0.0f;
            info.pivotX = px;
            info.pivotY = py;
            info.minScale = minimumScale;
            info.maxScale = maximumScale;

            applyTransform(view, info);
            return !isMultiTouchEnabled;
        }
    }

    /**
     * Down point of the tracked pointer in view-local coordinates, rebased on ACTION_POINTER_UP.
     */
    private float lastX;
    private float lastY;
    private float sx;
    private float sy;
}
