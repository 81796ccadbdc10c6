/*
 * Pairs a display name with an OESFilter subclass. The class object is stored rather than an
 * instance, so whoever uses the entry must create the filter.
 */
package dorvivik.orange.camera.bean;

import dorvivik.orange.camera.opengl.core.OESFilter;

/**
 * 动态滤镜实体类
 */
public class OesFilterItem {

    private String name;
    private Class<? extends OESFilter> filterClass;

    public OesFilterItem(String name, Class<? extends OESFilter> filterClass) {
        this.name = name;
        this.filterClass = filterClass;
    }


    public String getName() {
        return name;
    }

    public Class<? extends OESFilter> getFilterClass() {
        return filterClass;
    }
}
