package app.ui.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.filemanager.controllers.CoroutineUtils;

import java.util.Objects;

/**
 * Base activity that builds its component manager lazily and injects itself once its context
 * becomes available.
 */
public abstract class InjectableActivity extends AppCompatActivity implements d.a.b.b_2 {

    public volatile d.a.a.c.c.a componentManager;

    public boolean injected;
    public final Object componentLock;

    public InjectableActivity() {
        componentLock = new Object();
        injected = false;

        // Registered in the constructor, so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new ActivityInjectionListener(this));
    }

    @Override
    public final Object g() {
        // Double-checked locking. Because componentManager is volatile, other threads see a fully
        // built instance once it is set.
        if (this.componentManager == null)
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new d.a.a.c.c.a(this);
                }
            }

        return this.componentManager.g();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        d.a.a.c.b.c_2 component = CoroutineUtils.getEntryPoint(this, d.a.a.c.b.a.class).a();
        Objects.requireNonNull(component);
        // Extras are passed as null when the activity has no intent.
        return component.a(
                this,
                getIntent() != null ? getIntent().getExtras() : null,
                factory
        );
    }

}
