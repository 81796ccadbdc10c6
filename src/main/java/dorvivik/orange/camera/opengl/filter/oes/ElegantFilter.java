/*
 * Applies a fixed colour matrix at full intensity to the camera texture through the shared
 * colour-filter base.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.fun.filter.OESColorFilter;

import android.content.Context;

public class ElegantFilter extends OESColorFilter {
    /**
     * The blue row sums to only 0.9, so a grey input of 100 gives 163.3 blue, against 173.3 red
     * and green.
     */
    private float[] mColorMatrix = {
            0.6f, 0.3f, 0.1f, 0.0f, 73.3f,
            0.2f, 0.7f, 0.1f, 0.0f, 73.3f,
            0.2f, 0.3f, 0.4f, 0.0f, 73.3f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    //范围为0~1。0.0表示原图，1.0表示完全的颜色矩阵效果。
    private float mIntensity = 1.0f;

    public ElegantFilter(int texture, Context context) {
        super(texture,context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // 设置顶点坐标的输入方式
        bindAttribute();
    }

}
