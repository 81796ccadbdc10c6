/*
 * Applies a fixed colour matrix at full intensity to the camera texture through the shared
 * colour-filter base.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.fun.filter.OESColorFilter;

import android.content.Context;

public class GothicFilter extends OESColorFilter {
    /**
     * The rows sum to 1.4, 1.4 and 1.3 with offset -87, so a grey input of 100 becomes 53, 53 and
     * 43.
     */
    private float[] mColorMatrix = {
            1.9f, -0.3f, -0.2f, 0.0f, -87.0f,
            -0.2f, 1.7f, -0.1f, 0.0f, -87.0f,
            -0.1f, -0.6f, 2.0f, 0.0f, -87.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    //范围为0~1。0.0表示原图，1.0表示完全的颜色矩阵效果。
    private float mIntensity = 1.0f;

    public GothicFilter(int texture,Context context) {
        super(texture,context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // 设置顶点坐标的输入方式
        bindAttribute();

    }

}
