package dorvivik.orange.photoeditor;

/**
 * View type used to add different type of view in graphic screen
 */
public enum ViewType {
    BRUSH_DRAWING,
    /**
     * TEXT and EMOJI both come from TextView items; MultiTouchListener tells them apart.
     */
    TEXT,
    IMAGE,
    EMOJI
}
