/*
 * Applies a fixed colour matrix at full intensity to the camera texture through the shared
 * colour-filter base.
 */
package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.fun.filter.OESColorFilter;

import android.content.Context;

public class NostalgiaFilter extends OESColorFilter {
    /**
     * All three colour rows are identical, so the output is grey. Each channel becomes
     * 0.2R+0.5G+0.1B+40.8, which is 120.8 for a grey input of 100.
     */
    private float[] mColorMatrix = {
             0.2f, 0.5f, 0.1f, 0.0f, 40.8f,
             0.2f, 0.5f, 0.1f, 0.0f, 40.8f,
             0.2f, 0.5f, 0.1f, 0.0f, 40.8f,
             0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    //范围为0~1。0.0表示原图，1.0表示完全的颜色矩阵效果。
    private float mIntensity = 1.0f;

    public NostalgiaFilter(int texture,Context context) {
        super(texture,context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // 设置顶点坐标的输入方式
        bindAttribute();
    }

}
