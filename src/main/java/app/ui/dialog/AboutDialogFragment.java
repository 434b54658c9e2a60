/*
 * Inflates the About sheet from dialog_about and wires its back button to AboutDialogBackListener,
 * which reports a positive click to the dialog's callback. viewCache is emptied both by
 * clearViewCache and when the view is destroyed.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xxx.aecaysung.filemanager.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AboutDialogFragment extends DetailBottomSheetFragment {
    public static final int requestCode = 0;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflating with attachToRoot false matters because the fragment returns this view and the
        // framework attaches it.
        View inflate = layoutInflater.inflate(R.layout.dialog_about, viewGroup, false);
        ((Button) inflate.findViewById(R.id.btn_back)).setOnClickListener(new AboutDialogBackListener(this));
        return inflate;
    }
}
