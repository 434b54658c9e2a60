package app.filemanager.ui.browse;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.filemanager.controllers.AbsListController;
import app.filemanager.controllers.CoroutineUtils;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * inject casts this to SearchFragment, so only that subclass can attach without a
 * ClassCastException.
 */
public abstract class BaseFileDialogFragment<T extends AbsListController> extends AbsListFragment<T> implements d.a.b.b_2 {
    public ContextWrapper contextWrapper;
    public volatile d.a.a.c.c.f_2 componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public void Y(Activity activity) {
        boolean sameActivity = true;
        this.R = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // An existing wrapper tied to another activity makes checkState fail. The fragment must
        // not be kept across activities.
        if (contextWrapper != null && d.a.a.c.c.f_2.b(contextWrapper) != activity) {
            sameActivity = false;
        }
        CoroutineUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before inject so the component can use it.
        initContextWrapper();
        inject();
    }

    @Override
    public final Object g() {
        // Double-checked locking on a volatile field. It builds exactly one manager and lets later
        // reads skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new d.a.a.c.c.f_2(this);
                }
            }
        }
        return this.componentManager.g();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Created once; later calls, including those from w, reuse it.
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.w(), this);
        }
    }

    @Override
    public LayoutInflater k0(Bundle bundle) {
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(F(), this));
    }

    @Override
    public void Z(Context context) {
        super.Z(context);
        initContextWrapper();
        inject();
    }

    public void inject() {
        // The flag guards against the second call, since Y and Z both inject.
        if (!this.injected) {
            this.injected = true;
            ((DialogEntryPoint) g()).inject((SearchFragment) this);
        }
    }

    @Override
    public Context w() {
        // Null while there is neither a base context nor a wrapper, and the wrapper from then on.
        if (super.w() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public b.o.b0.b_2 x() {
        return CoroutineUtils.wrapViewModelFactory(this, super.x());
    }
}
