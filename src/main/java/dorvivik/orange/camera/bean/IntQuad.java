/*
 * Holds four int values fixed at construction. With no setters, an instance never changes, and the
 * getters expose the first, second and fourth values.
 */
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
     * Stored in the order given.
     */
    public IntQuad(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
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
