package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.fun.filter.OESColorFilter;

import android.content.Context;

public class BrownFilter extends OESColorFilter {
    /**
     * Sepia weights: each row mixes all three channels towards brown, red most and blue least. Alpha passes through unchanged.
     */
    private float[] mColorMatrix = {
            0.393f, 0.769f, 0.189f, 0.0f, 0.0f,
            0.349f, 0.686f, 0.168f, 0.0f, 0.0f,
            0.272f, 0.534f, 0.131f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    //范围为0~1。0.0表示原图，1.0表示完全的颜色矩阵效果。
    private float mIntensity = 1.0f;

    public BrownFilter(int texture, Context context) {
        super(texture, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // 设置顶点坐标的输入方式
        bindAttribute();
    }

}
