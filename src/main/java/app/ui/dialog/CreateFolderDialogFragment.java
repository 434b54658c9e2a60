/*
 * A folder-name dialog built on the edit-text dialog. It supplies the title and button text,
 * attaches CreateFolderConfirmListener, and prefills a default name from the localized "folder"
 * string. updateConfirmState keeps the parent's handling and then shows or hides the conflict
 * label based on whether the lowercased input is in existingNames. The class is not final, and
 * onDestroyView calls clearViewCache through its override.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xxx.aecaysung.filemanager.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class CreateFolderDialogFragment extends EditTextDialogFragment {
    public static final int requestCode = 0;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public String getTitleText() {
        String text = getString(R.string.create_folder);
        return text;
    }

    @Override
    public String getConfirmButtonText() {
        String text = getString(R.string.create);
        return text;
    }

    @Override
    public void updateConfirmState(String inputTrim, View rootView) {
        // The parent updates its own state first; this override only adds the conflict label on
        // top. An input of "Docs" is looked up as "docs".
        super.updateConfirmState(inputTrim, rootView);
        HashSet<String> names = this.existingNames;
        String lowerInput = inputTrim.toLowerCase(Locale.ROOT);
        ((TextView) rootView.findViewById(R.id.tv_conflict)).setVisibility(names.contains(lowerInput) ? View.VISIBLE : View.GONE);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        Intrinsics.checkNotNull(rootView);
        ((Button) rootView.findViewById(R.id.file_edit_ok)).setOnClickListener(new CreateFolderConfirmListener(this, rootView));
        // The default name is set after the confirm listener is attached.
        fillDefaultFolderName(rootView);
        return rootView;
    }

    public void fillDefaultFolderName(View rootView) {
        // The default name is built from the localized "folder" string, with no extension.
        String name = makeUniqueName(getString(R.string.folder), "");
        ((EditText) rootView.findViewById(R.id.edt_input)).setText(name);
        ((EditText) rootView.findViewById(R.id.edt_input)).setSelection(name.length());
    }
}
