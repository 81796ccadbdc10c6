package dorvivik.orange.camera.opengl.filter.oes;

import dorvivik.orange.camera.fun.filter.OESColorFilter;

import android.content.Context;

public class RetroFilter extends OESColorFilter {
    /**
     * Faded warm tones: red is lifted by 30, blue is weakened, and every row mixes in green. Alpha passes through unchanged.
     */
    private float[] mColorMatrix = {
            0.7f, 0.3f, 0.1f, 0.0f, 30.0f,
            0.2f, 0.7f, 0.1f, 0.0f, 15.0f,
            0.2f, 0.3f, 0.4f, 0.0f, 10.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    //范围为0~1。0.0表示原图，1.0表示完全的颜色矩阵效果。
    private float mIntensity = 1.0f;

    public RetroFilter(int texture, Context context) {
        super(texture, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
        // 设置顶点坐标的输入方式
        bindAttribute();
    }

}
