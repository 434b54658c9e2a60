/*
 * Dialog built from the trash turn-off layout; it inflates that layout and wires its cancel and OK
 * buttons to listeners that receive this dialog.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xxx.aecaysung.filemanager.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TrashTurnOffDialog extends DetailBottomSheetFragment {
    public static final int DEFAULT_FLAG;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already false when the base class's
        // onCreate runs.
        this.allowCancel = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied both after the view is destroyed and on an explicit clearViewCache
        // call.
        this.viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_trash_turn_off, container, false);
        ((Button) view.findViewById(R.id.file_confirm_cancel)).setOnClickListener(new ArchiveDialogConfirmListener(this));
        ((Button) view.findViewById(R.id.file_confirm_ok)).setOnClickListener(new ArchiveDialogCloseListener(this));
        return view;
    }
}
