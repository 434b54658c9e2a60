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
 * Base that builds its component lazily and injects once. inject casts this to FileListFragment,
 * so only that subclass can be attached without a ClassCastException.
 */
public abstract class BaseFileFragment<T extends AbsListController> extends AbsListFragment<T> implements d.a.b.b_2 {
    public ContextWrapper contextWrapper;
    public volatile d.a.a.c.c.f_2 componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public void Y(Activity activity) {
        boolean sameActivity = true;
        this.R = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must map back to this same activity. Otherwise
        // checkState fails, because the fragment must not be retained across activities.
        if (contextWrapper != null && d.a.a.c.c.f_2.b(contextWrapper) != activity) {
            sameActivity = false;
        }
        CoroutineUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper must exist before injection, since the component may depend on it.
        initContextWrapper();
        inject();
    }

    @Override
    public final Object g() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the lock makes sure only one is ever created.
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
            // Built once and kept, so w returns the same wrapper on every later call.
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
        // Both Y and Z call this; the flag makes the second call a no-op.
        if (!this.injected) {
            this.injected = true;
            ((FragmentEntryPoint) g()).inject((FileListFragment) this);
        }
    }

    @Override
    public Context w() {
        // Returns null only while there is neither a base context nor a wrapper. After that it
        // always returns the cached wrapper.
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
