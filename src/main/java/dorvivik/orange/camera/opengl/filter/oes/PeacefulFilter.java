package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.fun.filter.OESColorFilter;

import android.content.Context;

public class PeacefulFilter extends OESColorFilter {
    /**
     * Softened colours with a little green and blue lift: rows keep most of their own channel and 10 to 25 is added. Alpha passes through unchanged.
     */
    private float[] mColorMatrix = {
            0.8f, 0.1f, 0.1f, 0.0f, 10.0f,
            0.1f, 0.8f, 0.1f, 0.0f, 20.0f,
            0.1f, 0.1f, 0.8f, 0.0f, 25.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    //范围为0~1。0.0表示原图，1.0表示完全的颜色矩阵效果。
    private float mIntensity = 1.0f;

    public PeacefulFilter(int texture, Context context) {
        super(texture, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // 设置顶点坐标的输入方式
        bindAttribute();
    }

}
