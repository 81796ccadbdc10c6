/*
 * Describes one still-image filter entry for a picker: a display name, the ImageFilter subclass to
 * create when it is chosen, and a drawable icon id. It also carries a selection flag that starts
 * false and changes only through setSelected.
 */
package dorvivik.orange.camera.bean;

import dorvivik.orange.camera.opengl.core.ImageFilter;

/**
 * 滤镜实体
 */

public class FilterItem {

    private String name;
    private Class<? extends ImageFilter> filterClass;
    private boolean selected = false;
    private int icon;

    public FilterItem(String name, Class<? extends ImageFilter> filterClass, int icon) {
        this.name = name;
        this.filterClass = filterClass;
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Class<? extends ImageFilter> getFilterClass() {
        return filterClass;
    }
}
