/*
 * Builds six ratio choices, each an IntQuad whose first two values give the ratio (16, 9 for
 * 16:9), followed by drawable ids for the active and normal icons. Each instance builds its own
 * list in the order shown.
 */
package dorvivik.orange.camera.fun.ratio;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.bean.IntQuad;

import java.util.ArrayList;
import java.util.List;

public class RatioList {

    private List<IntQuad> ratios = new ArrayList<>();

    public RatioList() {
        // The -1, -1 pair is not a real ratio and goes with the ic_free icons.
        ratios.add(new IntQuad(-1, -1, R.drawable.ic_free_active, R.drawable.ic_free_normal));
        ratios.add(new IntQuad(1, 1, R.drawable.ic_11_active, R.drawable.ic_11_normal));
        ratios.add(new IntQuad(2, 3, R.drawable.ic_23_active, R.drawable.ic_23_normal));

        ratios.add(new IntQuad(3, 2, R.drawable.ic_32_active, R.drawable.ic_32_normal));
        ratios.add(new IntQuad(16, 9, R.drawable.ic_169_active, R.drawable.ic_169_normal));
        ratios.add(new IntQuad(9, 16, R.drawable.ic_916_active, R.drawable.ic_916_normal));
    }

    public List<IntQuad> getRatios() {
        return ratios;
    }
}
