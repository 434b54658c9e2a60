/*
 * Hilt base for the settings page, built the same way as the search base but injecting
 * SettingsFragment through SettingsFragmentInjector. Attaching creates the context wrapper, and
 * getContext hands out that wrapper from then on. A single FragmentComponentManager, created
 * lazily by generatedComponent, supplies the component that inject uses. Both onAttach overloads
 * lead to inject, and the injected flag lets only the first one act. Re-attaching to a different
 * activity stops at the checkState call.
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
 * inject casts this to SettingsFragment, so any other subclass fails at attach with a
 * ClassCastException.
 */
public abstract class HiltSettingsFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Holds the first attach's context; findActivity on it is compared against any later activity.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    /**
     * Flipped before inject calls into the component, so a second onAttach finds it true and
     * returns early.
     */
    public boolean injected = false;
    /**
     * Lock object used only while componentManager is still null.
     */
    public final Object componentLock = new Object();

    @Override
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails checkState if a wrapper from earlier maps, through findActivity, to a different activity.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        CoroutineUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is set before inject so the component is built with it in place.
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Made once; getContext and every later caller share this wrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus lock ensure only one manager is built, even with concurrent
        // first calls.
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
        // Every inflater request is rebuilt over a fresh wrapper, so inflated settings views get a
        // context tied to this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    public void inject() {
        // Runs once despite being called from both onAttach overloads.
        if (!this.injected) {
            this.injected = true;
            ((SettingsFragmentInjector) generatedComponent()).inject((SettingsFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Null only until a base context or wrapper exists.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default ViewModels are created through the factory CoroutineUtils.wrapViewModelFactory
        // returns, wrapping the one super gives, for this fragment.
        return CoroutineUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
