/*
 * The same attach-time setup as HiltFileListFragment, for HomeFragment on BaseFragment. Each
 * instance gets one context wrapper, a lazily built component manager, and a single injection
 * through HomeFragmentInjector. The inflater and the view-model factory get Hilt wrappers.
 * onAttach checks the activity before any injection, and either onAttach overload may be the first
 * to build the component.
 */
package app.filemanager.ui.browse;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.filemanager.controllers.CoroutineUtils;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * inject casts this to HomeFragment, so any other subclass fails at attach with a
 * ClassCastException.
 */
public abstract class HiltHomeFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * The cached Hilt wrapper over the base context; getContext returns it instead of the raw
     * context.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    /**
     * Nothing here resets it on detach, so an instance is injected at most once.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // If a wrapper already exists and findActivity of it is not the given activity, checkState fails.
        // This stops one instance being reused across activities.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        CoroutineUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is set up before inject so the component sees it.
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Cached after the first call; getContext then always returns this same instance.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and lock give one manager even under concurrent first calls.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // A new wrapper for each inflater request, separate from the cached contextWrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Context context) {
        // Fragment.onAttach(Context) itself calls onAttach(Activity) when the host has an
        // activity. By the time it returns, the wrapper and injection are done, and these calls
        // are no-ops.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    public void inject() {
        // Both onAttach overloads reach this, but injection runs only once.
        if (!this.injected) {
            // Set before injecting, so a nested inject call during injection returns at once.
            this.injected = true;
            ((HomeFragmentInjector) generatedComponent()).inject((HomeFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Null only before any base context or wrapper exists.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        // Once built, the wrapper keeps being returned even after super.getContext() becomes null,
        // such as after detach.
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is tried first for view models and falls back to the base class's
        // factory.
        return CoroutineUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
