/*
 * Stacks two full-size children in a RelativeLayout: an ImageView for the photo and a BrushLayer
 * that draws strokes above it. Views added later, such as text views, go above both. BrushLayer
 * keeps paths and paints in two lists of equal length, adds a new pair on each finger-down and
 * repaints every pair on each draw. Its enabled flag and brush settings are package fields set
 * from outside. Colour, size and opacity are read only when a stroke starts, so changing them
 * leaves existing strokes as they are.
 */
package dorvivik.orange.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The editing surface: the photo in getSource(), the brush strokes over it and the text views
 * TextTool adds on top.
 */
public class TextOverlayView extends RelativeLayout {

    private ImageView source;
    final BrushLayer brush;

    public TextOverlayView(Context context) {
        super(context);
        source = new ImageView(context);
        // FIT_CENTER keeps the photo's aspect, so bands of the overlay beside or above the photo
        // can stay empty.
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        source.setAdjustViewBounds(true);
        // Added first, so the photo is drawn beneath everything else.
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        brush = new BrushLayer(context);
        // Added second, so strokes draw over the photo but under any view added afterwards.
        addView(brush, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    /**
     * Strokes drawn with a finger while enabled, each with the paint set when it began.
     */
    static class BrushLayer extends View {

        /**
         * paths.get(i) is drawn with paints.get(i). Both lists grow together on ACTION_DOWN and
         * empty together in clear.
         */
        private final List<Path> paths = new ArrayList<>();
        private final List<Paint> paints = new ArrayList<>();
        boolean enabled;
        int color = 0xff000000;
        /**
         * Stroke width in pixels.
         */
        int size = 10;
        /**
         * A percentage from 0 to 100, turned into alpha when a stroke starts.
         */
        int opacity = 100;

        BrushLayer(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!enabled) {
                // Returning false while disabled means this layer does not consume the touch.
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    // The current settings are copied into a new Paint, so later changes to
                    // colour, size or opacity leave this stroke as drawn.
                    paint.setStrokeWidth(size);
                    // The setAlpha below replaces the colour's own alpha. With opacity 50, an
                    // opaque colour gets 50*255/100 = 127 after integer division.
                    paint.setColor(color);
                    // Opacity 0..100 becomes alpha 0..255.
                    paint.setAlpha(opacity * 255 / 100);
                    Path path = new Path();
                    path.moveTo(event.getX(), event.getY());
                    paths.add(path);
                    paints.add(paint);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // Needs a stroke to exist already. That holds when the gesture's ACTION_DOWN
                    // arrived while the layer was enabled, since the DOWN is what adds it.
                    paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                    break;
            }
            // Every handled event redraws the layer, including actions that change no path.
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Strokes draw in the order they began, so a later stroke covers earlier ones.
            for (int i = 0; i < paths.size(); i++) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }

        /**
         * Empties both lists together so they stay the same length, and redraws so the strokes
         * vanish at once.
         */
        void clear() {
            paths.clear();
            paints.clear();
            invalidate();
        }
    }
}
