/*
 * Abstract Hilt component type for the activity-retained scope, exposing the entry points that
 * build activity components and reach the retained lifecycle.
 */
package app.actions;

public abstract class BaseRetainedComponent
    implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
