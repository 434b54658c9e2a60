/*
 * Abstract Hilt fragment component type with no members of its own. It gathers the injector
 * interfaces for the detail dialog and for the file list, home, search and settings fragments,
 * plus Hilt's fragment view-model-factory entry point.
 */
package app.actions;

import app.ui.dialog.DetailDialogInjector;
import app.filemanager.ui.browse.SearchFragmentInjector;
import app.filemanager.ui.browse.FileListFragmentInjector;
import app.filemanager.ui.browse.HomeFragmentInjector;
import app.filemanager.ui.browse.SettingsFragmentInjector;

public abstract class BaseFragmentComponent
    implements DetailDialogInjector,
    FileListFragmentInjector,
    HomeFragmentInjector,
    SearchFragmentInjector,
    SettingsFragmentInjector,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.internal.GeneratedComponent {

}
