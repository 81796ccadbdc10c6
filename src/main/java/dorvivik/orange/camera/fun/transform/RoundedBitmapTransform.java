/*
 * A Glide BitmapTransformation that redraws a bitmap with rounded corners, using a radius given in
 * dp and converted to pixels once in the constructor. transform ignores outWidth and outHeight and
 * hands the source to roundBitmap. That method takes an ARGB_8888 bitmap of the source's size from
 * the pool, or creates one, and draws a rounded rectangle filled through a BitmapShader of the
 * source.
 */
package dorvivik.orange.camera.fun.transform;

import dorvivik.orange.base.util.DensityUtils;
import dorvivik.orange.base.util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedBitmapTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, used for both the x and y radius.
     */
    private float radius = 0f;

    public RoundedBitmapTransform(Context context, int radiusDp) {
        super(context);
        this.radius = DensityUtils.dp2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The pool can return null when it has no fitting bitmap, so a new one is created instead.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == bitmap) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The rectangle matches the source size exactly, so the CLAMP modes never stretch any edge
        // pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        Logger.error("radius=" + radius);

        return bitmap;
    }
}
