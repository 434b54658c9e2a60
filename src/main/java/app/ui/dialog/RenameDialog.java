/*
 * Text-input dialog for renaming an item. It restores the current name, and whether the item is a
 * file, from saved state. It pre-fills the field with that name and selects the part usually
 * changed. On each input check it shows a conflict warning when the name is already taken.
 * Confirming goes through ConfirmRenameListener, which reports the trimmed text to the callback.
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class RenameDialog extends EditTextDialogFragment {
    public static final int DEFAULT_FLAG;
    /**
     * Current name; it must be non-null by onCreateView, which calls length() on it for folders
     * and for names without a dot.
     */
    public String fileName;
    public boolean isFile;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void updateConfirmState(String inputTrim, View rootView) {
        boolean hasConflict;
        Intrinsics.checkNotNullParameter(inputTrim, "inputTrim");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // The base class's check runs first; the conflict label is then set on top of it.
        super.updateConfirmState(inputTrim, rootView);
        // Locale.ROOT makes the comparison case-insensitive in the same way whatever the device
        // language.
        String lowerInput = inputTrim.toLowerCase(Locale.ROOT);
        // The current name itself is not a conflict
        String lowerName = this.fileName == null ? null : this.fileName.toLowerCase(Locale.ROOT);
        // A conflict needs both a match in existingNames and a name different from the current
        // one. Renaming Report.pdf to report.PDF gives equal lowercase forms, so no warning
        // appears.
        if (!existingNames.contains(lowerInput) || !(!Intrinsics.areEqual(lowerInput, lowerName))) {
            hasConflict = false;
        } else {
            hasConflict = true;
        }
        ((TextView) rootView.findViewById(R.id.tv_conflict)).setVisibility(hasConflict ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Intrinsics.checkNotNull(view);
        ((Button) view.findViewById(R.id.file_edit_ok)).setOnClickListener(new ConfirmRenameListener(this, view));
        Intrinsics.checkNotNullParameter(view, "rootView");
        ((EditText) view.findViewById(R.id.edt_input)).setText(this.fileName);
        // For files, select only the part before the extension
        int lastIndex = this.isFile ? StringsKt.lastIndexOf(this.fileName, '.', StringsKt.getLastIndex(this.fileName), false) : this.fileName.length();
        EditText editText = (EditText) view.findViewById(R.id.edt_input);
        // A file with no dot gets -1, so the whole name is selected. For example, photo.jpg
        // selects indices 0 to 5 (photo), and archive.tar.gz stops at the last dot, giving
        // archive.tar.
        if (lastIndex == -1) {
            lastIndex = this.fileName.length();
        }
        editText.setSelection(0, lastIndex);
        ((Button) view.findViewById(R.id.file_edit_ok)).setEnabled(false);
        ((Button) view.findViewById(R.id.file_edit_ok)).setAlpha(0.3f);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public String getTitleText() {
        String string = getString(R.string.rename);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.rename)");
        return string;
    }

    @Override
    public String getConfirmButtonText() {
        String string = getString(R.string.rename);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.rename)");
        return string;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreate, which runs before onCreateView needs fileName.
        outState.putString("file_name", this.fileName);
        outState.putBoolean("is_file", this.isFile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.fileName = savedInstanceState.getString("file_name");
            this.isFile = savedInstanceState.getBoolean("is_file");
        }
    }
}
