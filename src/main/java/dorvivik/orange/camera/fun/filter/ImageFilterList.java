/*
 * Builds the catalogue of still-image filters shown to the user, each entry naming a filter class
 * and its preview icon. The list is built lazily on the first getFilters call, and the same list
 * is returned every time after that. Entry order is display order.
 */
package dorvivik.orange.camera.fun.filter;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.bean.FilterItem;
import dorvivik.orange.camera.opengl.filter.image.BinaryFilter;
import dorvivik.orange.camera.opengl.filter.image.BluesFilter;
import dorvivik.orange.camera.opengl.filter.image.BrownFilter;
import dorvivik.orange.camera.opengl.filter.image.ClearHazeFilter;
import dorvivik.orange.camera.opengl.filter.image.ColorInvertFilter;
import dorvivik.orange.camera.opengl.filter.image.DreamFilter;
import dorvivik.orange.camera.opengl.filter.image.ElegantFilter;
import dorvivik.orange.camera.opengl.filter.image.FaceFilter;
import dorvivik.orange.camera.opengl.filter.image.GothicFilter;
import dorvivik.orange.camera.opengl.filter.image.GrayFilter;
import dorvivik.orange.camera.opengl.filter.image.NightFilter;
import dorvivik.orange.camera.opengl.filter.image.NostalgiaFilter;
import dorvivik.orange.camera.opengl.filter.image.PeacefulFilter;
import dorvivik.orange.camera.opengl.filter.image.PixelFilter;
import dorvivik.orange.camera.opengl.filter.image.PrimitiveFilter;
import dorvivik.orange.camera.opengl.filter.image.ReliefFilter;
import dorvivik.orange.camera.opengl.filter.image.RotateFilter;
import dorvivik.orange.camera.opengl.filter.image.SketchFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜专辑
 */
public class ImageFilterList {

    /**
     * Null until the first getFilters or loadFilters call.
     */
    private List<FilterItem> filters;

    /**
     * 装填滤镜（原有贴图）
     */
    public void loadFilters() {
        // Each call builds a new list, so selection flags reset and callers holding the old list
        // keep its items.
        filters = new ArrayList<>();
        // Index 0 is the unfiltered choice. Icons p1 to p18 follow the entries in the same order,
        // one per filter, 18 in all.
        filters.add(new FilterItem("none", PrimitiveFilter.class, R.drawable.p1));
        filters.add(new FilterItem("beauty", FaceFilter.class, R.drawable.p2));
        filters.add(new FilterItem("nostalgia", NostalgiaFilter.class, R.drawable.p3));
        filters.add(new FilterItem("sketch", SketchFilter.class, R.drawable.p4));
        filters.add(new FilterItem("binary", BinaryFilter.class, R.drawable.p5));
        filters.add(new FilterItem("dream", DreamFilter.class, R.drawable.p6));
        filters.add(new FilterItem("night", NightFilter.class, R.drawable.p7));
        filters.add(new FilterItem("b&w", GrayFilter.class, R.drawable.p8));
        filters.add(new FilterItem("emboss", ReliefFilter.class, R.drawable.p9));
        filters.add(new FilterItem("elegant", ElegantFilter.class, R.drawable.p10));
        filters.add(new FilterItem("blues", BluesFilter.class, R.drawable.p11));
        filters.add(new FilterItem("inverse", ColorInvertFilter.class, R.drawable.p12));
        filters.add(new FilterItem("demist", ClearHazeFilter.class, R.drawable.p13));
        filters.add(new FilterItem("gothic", GothicFilter.class, R.drawable.p14));
        filters.add(new FilterItem("peaceful", PeacefulFilter.class, R.drawable.p15));
        filters.add(new FilterItem("pixel", PixelFilter.class, R.drawable.p16));
        filters.add(new FilterItem("brown", BrownFilter.class, R.drawable.p17));
        filters.add(new FilterItem("swirl", RotateFilter.class, R.drawable.p18));
    }

    public List<FilterItem> getFilters() {
        // Loads on first use, so the result is never null.
        if (filters == null) {
            loadFilters();
        }
        return filters;
    }

}
