/*
 * show and hide each change visibility first and then start a translate animation through slide.
 * show moves the panel from one full height below its place up to its place; hide moves it from
 * its place down by one height.
 */
package dorvivik.orange.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel at the bottom of the editor that slides up into view and down out of it.
 */
public class BottomSlidePanel extends LinearLayout {

    public BottomSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        slide(1f, 0f);
    }

    public void hide() {
        setVisibility(View.GONE);
        slide(0f, 1f);
    }

    private void slide(float fromY, float toY) {
        // RELATIVE_TO_SELF makes 1f mean one full height of this panel, so the travel equals the
        // panel's own height whatever its size. X stays at 0.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, fromY,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        // In milliseconds; show and hide both use it.
        animation.setDuration(200);
        startAnimation(animation);
    }
}
