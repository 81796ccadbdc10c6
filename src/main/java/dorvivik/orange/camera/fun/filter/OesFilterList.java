/*
 * Builds the catalogue of live-preview filters built on OESFilter, with names but no icons. Like
 * the still-image list, it is filled lazily on the first getFilters call and then reused, with
 * order giving display order. It holds 20 entries, adding retro and sharpen, so a position here
 * does not match the same name in the still-image list: b&w is index 8 here but 7 there.
 */
package dorvivik.orange.camera.fun.filter;

import dorvivik.orange.camera.bean.OesFilterItem;
import dorvivik.orange.camera.opengl.filter.oes.BinaryFilter;
import dorvivik.orange.camera.opengl.filter.oes.BluesFilter;
import dorvivik.orange.camera.opengl.filter.oes.BrownFilter;
import dorvivik.orange.camera.opengl.filter.oes.ClearHazeFilter;
import dorvivik.orange.camera.opengl.filter.oes.ColorInvertFilter;
import dorvivik.orange.camera.opengl.filter.oes.DreamFilter;
import dorvivik.orange.camera.opengl.filter.oes.ElegantFilter;
import dorvivik.orange.camera.opengl.filter.oes.FaceFilter;
import dorvivik.orange.camera.opengl.filter.oes.GothicFilter;
import dorvivik.orange.camera.opengl.filter.oes.GrayFilter;
import dorvivik.orange.camera.opengl.filter.oes.NightFilter;
import dorvivik.orange.camera.opengl.filter.oes.NostalgiaFilter;
import dorvivik.orange.camera.opengl.filter.oes.PeacefulFilter;
import dorvivik.orange.camera.opengl.filter.oes.PixelFilter;
import dorvivik.orange.camera.opengl.filter.oes.PrimitiveFilter;
import dorvivik.orange.camera.opengl.filter.oes.ReliefFilter;
import dorvivik.orange.camera.opengl.filter.oes.RetroFilter;
import dorvivik.orange.camera.opengl.filter.oes.RotateFilter;
import dorvivik.orange.camera.opengl.filter.oes.SharpnessFilter;
import dorvivik.orange.camera.opengl.filter.oes.SketchFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * OES滤镜专辑
 */
public class OesFilterList {

    private List<OesFilterItem> filters;

    /**
     * 装填滤镜（动态贴图）
     */
    public void loadFilters() {
        // Each call replaces the list, so callers holding the previous one keep its items.
        filters = new ArrayList<>();
        // These classes come from the oes package. They share names with the image package's
        // classes but are different types.
        filters.add(new OesFilterItem("none", PrimitiveFilter.class));
        filters.add(new OesFilterItem("beauty", FaceFilter.class));
        filters.add(new OesFilterItem("nostalgia", NostalgiaFilter.class));
        filters.add(new OesFilterItem("sketch", SketchFilter.class));
        filters.add(new OesFilterItem("retro", RetroFilter.class));
        filters.add(new OesFilterItem("binary", BinaryFilter.class));
        filters.add(new OesFilterItem("dream", DreamFilter.class));
        filters.add(new OesFilterItem("night", NightFilter.class));
        filters.add(new OesFilterItem("b&w", GrayFilter.class));
        filters.add(new OesFilterItem("emboss", ReliefFilter.class));
        filters.add(new OesFilterItem("elegant", ElegantFilter.class));
        filters.add(new OesFilterItem("blues", BluesFilter.class));
        filters.add(new OesFilterItem("inverse", ColorInvertFilter.class));
        filters.add(new OesFilterItem("demist", ClearHazeFilter.class));
        filters.add(new OesFilterItem("gothic", GothicFilter.class));
        filters.add(new OesFilterItem("sharpen", SharpnessFilter.class));
        filters.add(new OesFilterItem("peaceful", PeacefulFilter.class));
        filters.add(new OesFilterItem("pixel", PixelFilter.class));
        filters.add(new OesFilterItem("brown", BrownFilter.class));
        filters.add(new OesFilterItem("swirl", RotateFilter.class));
    }

    public List<OesFilterItem> getFilters() {
        // Loads on first use, so the result is never null.
        if (filters == null) {
            loadFilters();
        }
        return filters;
    }
}
