/*
 * Wraps one IntQuad, set in the constructor and returned unchanged by getRatioItem; nothing else
 * is stored.
 */
package dorvivik.orange.camera.fun.holder;

import dorvivik.orange.camera.bean.IntQuad;

public class RatioItemHolder {

    private IntQuad ratioItem;

    public RatioItemHolder(IntQuad ratioItem) {
        this.ratioItem = ratioItem;
    }

    public IntQuad getRatioItem() {
        return ratioItem;
    }
}
