/*
 * Supplies the hosting activity's default ViewModel factory on demand for createViewModelLazy.
 */
package app.filemanager.ui.browse

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class OwnerFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
