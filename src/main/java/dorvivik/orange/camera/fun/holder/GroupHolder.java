/*
 * Wraps one FilterItem, set in the constructor and returned unchanged by getFilterItem; nothing
 * else is stored.
 */
package dorvivik.orange.camera.fun.holder;

import dorvivik.orange.camera.bean.FilterItem;

public class GroupHolder {

    private FilterItem filterItem;

    public GroupHolder(FilterItem filterItem) {
        this.filterItem = filterItem;
    }

    public FilterItem getFilterItem() {
        return filterItem;
    }
}
