/*
 * Pairs a number with a label string; only the label has a getter, so nothing outside reads the
 * number.
 */
package dorvivik.orange.camera.fun.holder;

/**
 * 带有标签的序号
 */
public class LabeledId {

    private int number;//编号
    private String label;//标签

    public LabeledId(int number, String label) {
        this.number = number;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
