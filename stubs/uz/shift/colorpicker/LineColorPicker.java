/*
 * Stand-in for the LineColorPicker library (not served by any registry here): a row of equal
 * colour cells; a tap picks the cell under the finger, marks it and tells the listener.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xffff9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xff9c27b0};

    private final Paint paint = new Paint();
    private int selected;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            // The picked cell is drawn lower than the others.
            float top = i == selected ? getHeight() / 4f : 0;
            canvas.drawRect(i * cell, top, (i + 1) * cell, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() * COLORS.length / getWidth());
            selected = Math.max(0, Math.min(COLORS.length - 1, index));
            invalidate();
            if (listener != null) {
                listener.onColorChanged(COLORS[selected]);
            }
        }
        return true;
    }
}
