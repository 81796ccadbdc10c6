/*
 * Applies a fixed colour matrix at full intensity to the camera texture through the shared
 * colour-filter base.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.fun.filter.OESColorFilter;

import android.content.Context;

public class DreamFilter extends OESColorFilter {
    /**
     * Each row adds 46.5, so a grey input of 100 gives 0.1*100+0.9*100+46.5 = 146.5 green.
     */
    private float[] mColorMatrix = {
            0.8f, 0.3f, 0.1f, 0.0f, 46.5f,
            0.1f, 0.9f, 0.0f, 0.0f, 46.5f,
            0.1f, 0.3f, 0.7f, 0.0f, 46.5f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    //范围为0~1。0.0表示原图，1.0表示完全的颜色矩阵效果。
    private float mIntensity = 1.0f;

    public DreamFilter(int texture,Context context) {
        super(texture,context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // 设置顶点坐标的输入方式
        bindAttribute();
    }

}
