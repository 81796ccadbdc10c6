/*
 * Applies a fixed colour matrix at full intensity to the camera texture through the shared
 * colour-filter base.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.fun.filter.OESColorFilter;

import android.content.Context;

public class NightFilter extends OESColorFilter {
    /**
     * Only green is scaled, by 1.1, and every channel drops by 66.6, so a grey input of 100 gives
     * 33.4 red, 43.4 green and 33.4 blue.
     */
    private float[] mColorMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f, -66.6f,
            0.0f, 1.1f, 0.0f, 0.0f, -66.6f,
            0.0f, 0.0f, 1.0f, 0.0f, -66.6f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    //范围为0~1。0.0表示原图，1.0表示完全的颜色矩阵效果。
    private float mIntensity = 1.0f;

    public NightFilter(int texture,Context context) {
        super(texture,context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // 设置顶点坐标的输入方式
        bindAttribute();
    }

}
