package dorvivik.orange.photoeditor;

/**
 * A step of the editing history, as OnUndoRedoListener hands it on.
 */
class ViewState {
}
