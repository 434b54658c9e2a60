package app.actions;

import app.ui.dialog.DetailDialogInjector;
import app.filemanager.ui.browse.DialogEntryPoint;
import app.filemanager.ui.browse.FragmentEntryPoint;
import app.filemanager.ui.browse.SheetEntryPoint;
import app.filemanager.ui.browse.SettingSelectionCallback;

/**
 * Declares no members; concrete subclasses must implement all five entry-point and callback
 * interfaces listed.
 */
public abstract class BaseFileActionHandler
    implements DetailDialogInjector,
    FragmentEntryPoint,
    SheetEntryPoint,
    DialogEntryPoint,
    SettingSelectionCallback,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.internal.GeneratedComponent {

}
