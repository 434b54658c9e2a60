/*
 * Supplies the hosting activity's ViewModelStore, so view models requested through it outlive the
 * fragment.
 */
package app.filemanager.ui.browse

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class OwnerStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
