package app.filemanager.ui.browse;

import android.view.View;

/**
 * It holds no state, so the one INSTANCE can be shared by every view that needs it.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Consumes the click without doing anything.
    }
}
