/*
 * Abstract Hilt activity component type that joins the app's activity injector with Hilt's
 * activity, view-model-factory and fragment-builder entry points.
 */
package app.actions;

import app.ui.main.ActivityInjector;

public abstract class BaseActivityComponent implements
    ActivityInjector,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {

}
