/*
 * Application-wide Hilt component type that also receives the application through AppReadyCallback
 * and builds retained components.
 */
package app.actions;

public abstract class BaseSingletonComponent implements AppReadyCallback,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.components.SingletonComponent,
    dagger.hilt.internal.GeneratedComponent {
}
