/*
 * Wraps one OesFilterItem, set in the constructor and returned unchanged by getFilterItem; nothing
 * else is stored.
 */
package dorvivik.orange.camera.fun.holder;

import dorvivik.orange.camera.bean.OesFilterItem;

public class SizeItemHolder {

    private OesFilterItem filterItem;

    public SizeItemHolder(OesFilterItem filterItem) {
        this.filterItem = filterItem;
    }

    public OesFilterItem getFilterItem() {
        return filterItem;
    }
}
