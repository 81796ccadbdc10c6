/*
 * Callbacks for undo and redo actions and for changes to a ViewState.
 */
package dorvivik.orange.photoeditor;

interface OnUndoRedoListener {

    void onUndo();

    void onUndoChanged(ViewState viewState);

    void onRedo();

    void onRedoChanged(ViewState viewState);
}
