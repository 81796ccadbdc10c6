/*
 * Applies a fixed colour matrix at full intensity to the camera texture through the shared
 * colour-filter base.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.fun.filter.OESColorFilter;

import android.content.Context;

public class BluesFilter extends OESColorFilter {
    /**
     * The red row sums to 1.3 with offset -71, so a grey input of 100 gives 1.3*100-71 = 59 red,
     * 69 green and 59 blue.
     */
    private float[] mColorMatrix = {
            2.1f, -1.4f, 0.6f, 0.0f, -71.0f,
            -0.3f, 2.0f, -0.3f, 0.0f, -71.0f,
            -1.1f, -0.2f, 2.6f, 0.0f, -71.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    //范围为0~1。0.0表示原图，1.0表示完全的颜色矩阵效果。
    private float mIntensity = 1.0f;

    public BluesFilter(int texture, Context context) {
        super(texture,context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // 设置顶点坐标的输入方式
        bindAttribute();
    }

}
