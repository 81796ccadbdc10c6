package dorvivik.orange.camera.bean;

/**
 * 四元组实体类
 */
public class IntQuad {

    private int first;
    private int second;
    private int third;
    private int fourth;

    /**
     * Stored in order: first is x, second is y, third is width, fourth is height.
     */
    public IntQuad(int x, int y, int width, int height) {
        this.first = x;
        this.second = y;
        this.third = width;
        this.fourth = height;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getFourth() {
        return fourth;
    }
}
