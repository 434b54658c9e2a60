/*
 * On click, sends the dialog and the text of edt_feedback from the captured root view to the
 * callback's onFeedbackSent, without trimming it and even when it is empty.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.xxx.aecaysung.filemanager.R;

public final class FeedbackSendClickListener implements View.OnClickListener {
    public final FeedbackDialogFragment owner;
    public final View view;

    public FeedbackSendClickListener(FeedbackDialogFragment dialog, View view) {
        this.owner = dialog;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        this.owner.getCallback().onFeedbackSent(this.owner, ((EditText) this.view.findViewById(R.id.edt_feedback)).getText().toString());
    }
}
