package dorvivik.orange.photoeditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger scale and rotate detector. The span vector runs from the first finger to the second;
 * the scale factor is the span's length against the one of the last event the listener took.
 */
class MultiTouchDetector {

    /**
     * onScaleBegin returns whether the gesture goes on; onScale returns true when it took the
     * change, so the next factor is measured from this event, and false to keep measuring from
     * the last one it took.
     */
    static class SimpleListener {
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            return true;
        }

        public boolean onScale(View view, MultiTouchDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, MultiTouchDetector detector) {
        }
    }

    private final SimpleListener listener;
    private final Vector2D currentSpanVector = new Vector2D();
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private float currentSpan;
    private float previousSpan;

    MultiTouchDetector(SimpleListener listener) {
        this.listener = listener;
    }

    boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        boolean ending = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2);
        if (ending || event.getPointerCount() < 2) {
            if (inProgress) {
                listener.onScaleEnd(view, this);
                inProgress = false;
            }
            return true;
        }
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        currentSpanVector.set(x1 - x0, y1 - y0);
        currentSpan = (float) Math.hypot(x1 - x0, y1 - y0);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        if (!inProgress) {
            previousSpan = currentSpan;
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            previousSpan = currentSpan;
        }
        return true;
    }

    boolean isInProgress() {
        return inProgress;
    }

    float getFocusX() {
        return focusX;
    }

    float getFocusY() {
        return focusY;
    }

    float getScaleFactor() {
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    /**
     * A copy, since Vector2D.angleBetween normalizes the vectors it gets.
     */
    Vector2D getCurrentSpanVector() {
        Vector2D vector = new Vector2D();
        vector.set(currentSpanVector);
        return vector;
    }
}
