/*
 * Attaching wraps the base context once, builds the fragment component through a lazily created
 * FragmentComponentManager, and injects this fragment a single time. getContext and the layout
 * inflater hand out Hilt context wrappers. The default view-model factory is wrapped by Hilt's.
 * Views and view models made under this fragment can therefore reach its component.
 */
package app.filemanager.ui.browse;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.filemanager.controllers.AbsListController;
import app.filemanager.controllers.CoroutineUtils;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base that builds its component lazily and injects once. inject casts this to FileListFragment,
 * so only that subclass can be attached without a ClassCastException.
 */
public abstract class HiltFileListFragment<T extends AbsListController> extends AbsListFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Built by initContextWrapper from the base context and then kept for the fragment's life.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;
    /**
     * Guards only the creation of componentManager.
     */
    public final Object componentLock = new Object();

    @Override
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must map back to this same activity. Otherwise
        // checkState fails, because the fragment must not be retained across activities.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        CoroutineUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper must exist before injection, since the component may depend on it.
        initContextWrapper();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the lock makes sure only one is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Built once and kept, so getContext returns the same wrapper on every later call.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the inflater's context on every call, a fresh wrapper each time rather than
        // contextWrapper, so inflated views carry a context tied to this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Context context) {
        // With an activity host, Fragment.onAttach(Context) calls the Activity overload above.
        // Injection therefore already happens there, and the two calls below do nothing more.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    public void inject() {
        // Both onAttach overloads call this; the flag makes the second call a no-op.
        if (!this.injected) {
            // Set before injecting, so a nested inject call returns at once. The component must
            // implement FileListFragmentInjector, as BaseFragmentComponent does, to pass the cast.
            this.injected = true;
            ((FileListFragmentInjector) generatedComponent()).inject((FileListFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while there is neither a base context nor a wrapper. After that it
        // always returns the cached wrapper.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // super's factory becomes the delegate that Hilt's factory uses for view models it does
        // not create.
        return CoroutineUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
