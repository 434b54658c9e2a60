/*
 * Base activity that builds its component manager lazily and injects itself once. The constructor
 * registers ActivityInjectionListener, so injection runs when a context first becomes available.
 * generatedComponent uses double-checked locking on the volatile field and componentLock, so only
 * one ActivityComponentManager is ever created. The default ViewModel factory wraps AppCompat's
 * own factory with Hilt's activity factory.
 */
package app.ui.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.filemanager.controllers.CoroutineUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;

    public boolean injected;
    public final Object componentLock;

    public InjectableActivity() {
        componentLock = new Object();
        injected = false;

        addOnContextAvailableListener(new ActivityInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null)
            synchronized (this.componentLock) {
                // Checked again under the lock, because another thread may have created the
                // manager while this one waited.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }

        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // AppCompat's factory is passed on as the delegate for the Hilt activity factory.
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        DefaultViewModelFactories.InternalFactoryFactory component = CoroutineUtils.getEntryPoint(this, DefaultViewModelFactories.ActivityEntryPoint.class).getHiltInternalFactoryFactory();
        Objects.requireNonNull(component);
        // The factory reads the activity's intent extras itself as the default arguments.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                factory
        );
    }

}
