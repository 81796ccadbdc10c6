package dorvivik.orange.camera.fun.holder;

import dorvivik.orange.camera.bean.FilterItem;

/**
 * Wraps one FilterItem; the getter returns the reference given to the constructor.
 */
public class GroupHolder {

    private FilterItem shapeItem;

    public GroupHolder(FilterItem shapeItem) {
        this.shapeItem = shapeItem;
    }

    public FilterItem getShapeItem() {
        return shapeItem;
    }
}
