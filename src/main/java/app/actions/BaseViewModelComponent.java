/*
 * Abstract Hilt view-model component type exposing the view-model factories entry point.
 */
package app.actions;

public abstract class BaseViewModelComponent
    implements
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.internal.GeneratedComponent {
}
