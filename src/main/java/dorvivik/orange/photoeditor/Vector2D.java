/*
 * PointF that normalizes itself in place and measures the signed angle between two vectors in
 * degrees.
 */
package dorvivik.orange.photoeditor;

import android.graphics.PointF;

/**
 * A mutable 2D Vector in cartesian coordinate system.
 */
class Vector2D extends PointF {

    public Vector2D() {
    }

    /**
     * Normalizes both arguments in place, then subtracts their atan2 angles, so a=(1,0) and
     * b=(0,1) give 90.
     */
    public static float angleBetween(Vector2D a, Vector2D b) {
        a.normalize();
        b.normalize();
        return (float) (180 / Math.PI * (Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x)));
    }

    public void normalize() {
        float len = (float) Math.sqrt(x * x + y * y);
        x /= len;
        y /= len;
    }
}
