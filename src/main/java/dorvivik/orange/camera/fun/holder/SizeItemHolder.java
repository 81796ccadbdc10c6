package dorvivik.orange.camera.fun.holder;

import dorvivik.orange.camera.bean.OesFilterItem;

/**
 * Wraps one OesFilterItem; the getter returns the reference given to the constructor.
 */
public class SizeItemHolder {

    private OesFilterItem sizeItem;

    public SizeItemHolder(OesFilterItem sizeItem) {
        this.sizeItem = sizeItem;
    }

    public OesFilterItem getSizeItem() {
        return sizeItem;
    }
}
