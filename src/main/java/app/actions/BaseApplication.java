/*
 * Gives the application one lazily built AppComponent, created from an ApplicationContextModule
 * around this application, and calls that component back at startup.
 */
package app.actions;

import android.app.Application;

import com.xxx.aecaysung.filemanager.MyApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Application base class that keeps one component holder and exposes it through generatedComponent().
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    /**
     * The first generatedComponent() call builds the component. The cast requires this instance to
     * be a MyApplication, and the callback runs before super.onCreate().
     */
    @Override
    public void onCreate() {
        ((AppReadyCallback) componentHolder.generatedComponent()).onApplicationReady((MyApplication) this);
        super.onCreate();
    }

    public final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {

        @Override
        public Object get() {
            // Builds the root component around this application, and the holder keeps the result.
            return new AppComponent(new ApplicationContextModule(BaseApplication.this));
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentHolder.generatedComponent();
    }


}
