/*
 * Built through Builder with a context, the overlay and a pinch flag, then driven by the editor.
 * addText inflates a text view, centres it in the overlay and gives it a MultiTouchListener.
 * selectText reorders the tracked list and the drawing order. The brush setters write straight
 * into the overlay's BrushLayer fields. saveImage renders the whole overlay into a bitmap and
 * writes it as a JPEG. The listener from setOnPhotoEditorListener reaches only texts added after
 * it is set, because addText hands the current value to each new MultiTouchListener.
 */
package dorvivik.orange.photoeditor;

import dorvivik.orange.camera.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds text views and brush strokes to a TextOverlayView and writes the result to a file.
 */
public class TextTool {

    public interface OnSaveListener {
        void onSuccess(String path);

        void onFailure(Exception e);
    }

    public static class Builder {
        private Context context;
        private TextOverlayView overlay;
        private boolean supportPinch;

        public Builder(Context context, TextOverlayView overlay) {
            this.context = context;
            this.overlay = overlay;
        }

        public Builder setSupportPinch(boolean supportPinch) {
            this.supportPinch = supportPinch;
            return this;
        }

        public TextTool build() {
            return new TextTool(this);
        }
    }

    private Context context;
    private TextOverlayView overlay;
    private boolean supportPinch;
    /**
     * The added text views; the first is the selected one.
     */
    private List<View> hjw = new ArrayList<>();
    private OnPhotoEditorListener onPhotoEditorListener;

    private TextTool(Builder builder) {
        context = builder.context;
        overlay = builder.overlay;
        supportPinch = builder.supportPinch;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener onPhotoEditorListener) {
        this.onPhotoEditorListener = onPhotoEditorListener;
    }

    /**
     * Adds a text view in the middle of the overlay, moved, scaled and turned by touch.
     */
    public void addText(String text, int color) {
        // Inflated against the overlay without attaching it; the cast needs the layout's root to
        // be a TextView.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_photo_editor_text, overlay, false);
        textView.setText(text);
        textView.setTextColor(color);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Every new text starts at the overlay's centre, drawn above earlier texts and the brush
        // layer until it is moved.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlay.addView(textView, params);
        // supportPinch and the editor listener are taken as they are at this moment, so later
        // changes do not reach this view.
        textView.setOnTouchListener(new MultiTouchListener(null, overlay, overlay.getSource(), supportPinch, onPhotoEditorListener));
        // Appended at the end, so a new text is not the selected one until selectText moves it to
        // the front.
        hjw.add(textView);
        if (onPhotoEditorListener != null) {
            // The count is the list size after adding, so the first text reports 1.
            onPhotoEditorListener.onAddViewListener(textView, text, hjw.size());
        }
    }

    public void updateText(View view, Typeface typeface, String text, int color) {
        // findViewById also matches the view itself, so this works whether view is the TextView
        // from addText or a parent that holds it.
        TextView textView = view.findViewById(R.id.tvPhotoEditorText);
        textView.setTypeface(typeface);
        textView.setText(text);
        textView.setTextColor(color);
    }

    /**
     * Makes the view the selected one and draws it above the others.
     */
    public void selectText(View view) {
        // remove returns false for a view that was never added, so null or unknown views leave
        // both the list and the drawing order untouched.
        if (view != null && hjw.remove(view)) {
            hjw.add(0, view);
            // bringToFront moves the view to the end of the overlay's children, so it draws over
            // the other texts and the brush layer.
            view.bringToFront();
        }
    }

    public void setBrushMode(boolean brushMode) {
        // Affects only touches from now on; strokes already drawn stay.
        overlay.brush.enabled = brushMode;
    }

    public void setBrushColor(int color) {
        // Applies to strokes started after this call; earlier strokes keep their own Paint.
        overlay.brush.color = color;
    }

    public void setBrushSize(int size) {
        overlay.brush.size = size;
    }

    /**
     * 0 is transparent, 100 opaque.
     */
    public void setBrushOpacity(int opacity) {
        // Not clamped here. BrushLayer turns it into alpha as opacity*255/100.
        overlay.brush.opacity = opacity;
    }

    /**
     * Drops the strokes drawn so far.
     */
    public void cancelBrush() {
        // Removes every stroke, not only the last one; texts stay.
        overlay.brush.clear();
    }

    /**
     * Writes the photo with its strokes and texts as a JPEG at the photo's own width.
     */
    public void saveImage(String path, OnSaveListener listener) {
        // The stream closes on both paths. The file is opened before any drawing, so a later
        // failure can leave it empty or partly written.
        try (FileOutputStream stream = new FileOutputStream(path)) {
            Drawable photo = overlay.getSource().getDrawable();
            // Maps the overlay's on-screen width to the photo's pixel width: a 1080-wide photo in
            // a 540-wide overlay gives 2, which doubles both sides. With no drawable, the image is
            // saved at the overlay's own size. With width 0, Math.round gives 0 and createBitmap
            // throws, which is reported through onFailure.
            float scale = photo == null ? 1f : (float) photo.getIntrinsicWidth() / overlay.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(Math.round(overlay.getWidth() * scale),
                    Math.round(overlay.getHeight() * scale), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Under this scale, drawing in overlay coordinates fills the larger bitmap, so photo,
            // strokes and texts keep their places relative to each other.
            canvas.scale(scale, scale);
            // Renders the overlay with every child in child order: photo, strokes, then texts.
            overlay.draw(canvas);
            // JPEG stores no alpha, so transparent areas, such as the bands around a FIT_CENTER
            // photo, lose their transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            bitmap.recycle();
        } catch (IOException | RuntimeException e) {
            // Failures from opening, drawing, writing or closing the stream all land here, and
            // onSuccess is then not called.
            listener.onFailure(e);
            return;
        }
        // Outside the try, so it runs only after the stream has closed without error, and an
        // exception thrown by onSuccess itself never turns into onFailure.
        listener.onSuccess(path);
    }
}
