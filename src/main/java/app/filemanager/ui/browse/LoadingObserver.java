/*
 * Shows the loading overlay while the observed Boolean is true and hides it otherwise, also hiding
 * the empty-state text while loading.
 */
package app.filemanager.ui.browse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.xxx.aecaysung.filemanager.R;

public final class LoadingObserver implements Observer {
    public final View rootView;

    public LoadingObserver(View view) {
        this.rootView = view;
    }

    @Override
    public final void onChanged(Object obj) {
        View rootView = this.rootView;
        Boolean isLoading = (Boolean) obj;
        FrameLayout loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);
        // A null value throws NullPointerException when unboxed.
        loadingView.setVisibility(isLoading.booleanValue() ? View.VISIBLE : View.GONE);
        // Only the true case touches tv_empty, so ending a load never shows it again.
        if (isLoading) {
            ((TextView) rootView.findViewById(R.id.tv_empty)).setVisibility(View.GONE);
        }
    }
}
