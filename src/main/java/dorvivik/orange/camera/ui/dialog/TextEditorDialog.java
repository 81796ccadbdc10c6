/*
 * A dialog fragment that shows an EditText filled with a preset string. When its done view is
 * tapped, it passes the current text to a listener and dismisses itself. The initial text is read
 * only in onCreateView, so it must be set before the view is created; the listener is read at tap
 * time, so it can be set later.
 */
package dorvivik.orange.camera.ui.dialog;

import dorvivik.orange.camera.R;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Edits one text: starts with the initial text, done hands the edited text on and closes.
 */
public class TextEditorDialog extends DialogFragment {

    public interface OnTextEditListener {
        void onTextEdited(String text);
    }

    /**
     * Setting this after onCreateView has run does not change the text already in the field.
     */
    private String initialText;
    private OnTextEditListener onTextEditListener;

    public void setInitialText(String initialText) {
        this.initialText = initialText;
    }

    public void setOnTextEditListener(OnTextEditListener onTextEditListener) {
        this.onTextEditListener = onTextEditListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_text_editor, container, false);
        final EditText editText = view.findViewById(R.id.text_editor_et);
        // A null initial text leaves the field empty, since TextView turns null into an empty
        // string.
        editText.setText(initialText);
        view.findViewById(R.id.text_editor_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the edit is dropped, but the dialog still closes.
                if (onTextEditListener != null) {
                    onTextEditListener.onTextEdited(editText.getText().toString());
                }
                // Runs whether or not a listener took the text.
                dismiss();
            }
        });
        return view;
    }
}
