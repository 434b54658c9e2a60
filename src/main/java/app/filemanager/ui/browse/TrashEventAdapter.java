package app.filemanager.ui.browse;

import app.filemanager.controllers.CoroutineUtils;
import app.ui.dialog.DialogHost;

/**
 * Every callback only runs the CoroutineUtils default, for dialogs that need no handling of their
 * own.
 */
public final class TrashEventAdapter implements DialogHost.Callback {
    @Override
    public void onItemChecked(DialogHost dialog, int position, boolean checked) {
        CoroutineUtils.defaultOnItemChecked(this, dialog);
    }

    @Override
    public void onItemSelected(DialogHost dialog, int position) {
        CoroutineUtils.defaultOnItemSelected(this, dialog);
    }

    @Override
    public void onEntrySubmitted(DialogHost dialog, String text, int option, String extra) {
        // Only text is forwarded; option and extra are dropped.
        CoroutineUtils.defaultOnEntrySubmitted(this, dialog, text);
    }

    @Override
    public void onConfirm(DialogHost dialog) {
        CoroutineUtils.defaultOnConfirm(this, dialog);
    }

    @Override
    public void onCancel(DialogHost dialog) {
        CoroutineUtils.defaultOnCancel(this, dialog);
    }

    @Override
    public void onTextPairSubmitted(DialogHost dialog, String first, String second) {
        // Only the first string of the pair is passed on.
        CoroutineUtils.defaultOnTextPairSubmitted(this, dialog, first);
    }

    @Override
    public void onInputConfirmed(DialogHost dialog, String input) {
        CoroutineUtils.defaultOnInputConfirmed(this, dialog, input);
    }

    @Override
    public void onTextSubmitted(DialogHost dialog, String text) {
        CoroutineUtils.defaultOnTextSubmitted(this, dialog, text);
    }
}
