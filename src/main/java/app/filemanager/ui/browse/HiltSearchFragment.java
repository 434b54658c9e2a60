/*
 * Hilt base for the search fragment: on attach it builds a context wrapper, creates the fragment's
 * component once and injects the concrete SearchFragment through SearchFragmentInjector. From then
 * on, getContext returns the wrapper made by initContextWrapper. onGetLayoutInflater wraps each
 * inflater the same way, so inflated views also see a context tied to this fragment.
 * generatedComponent lazily builds one FragmentComponentManager, which inject and every other
 * caller share. Each attach runs super.onAttach, then the wrapper, then inject, and the activity
 * check refuses a second attach to a different activity.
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
 * inject casts this to SearchFragment, so only that subclass can attach without a
 * ClassCastException.
 */
public abstract class HiltSearchFragment<T extends AbsListController> extends AbsListFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Built once by initContextWrapper and returned by getContext after that; it also records the
     * first activity the fragment attached to.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    /**
     * Set to true before the first injection, so repeated attach calls never inject twice.
     */
    public boolean injected = false;
    /**
     * Guards only the first creation of componentManager; later reads go through the volatile
     * field without the lock.
     */
    public final Object componentLock = new Object();

    @Override
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // An existing wrapper tied to another activity makes checkState fail. The fragment must
        // not be kept across activities.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        CoroutineUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before inject so the component can use it.
        initContextWrapper();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field. It builds exactly one manager and lets later
        // reads skip the lock.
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
            // Created once; later calls, including those from getContext, reuse it.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The inflater super returns is wrapped in a new context wrapper for this fragment, so
        // views inflated through it get that context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    public void inject() {
        // The flag guards against the second call, since both onAttach overloads inject.
        if (!this.injected) {
            this.injected = true;
            ((SearchFragmentInjector) generatedComponent()).inject((SearchFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Null while there is neither a base context nor a wrapper, and the wrapper from then on.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels that use the default factory get the factory
        // CoroutineUtils.wrapViewModelFactory returns for this fragment, built around the one
        // super gives.
        return CoroutineUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
