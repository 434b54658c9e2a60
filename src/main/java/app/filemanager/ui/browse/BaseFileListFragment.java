package app.filemanager.ui.browse;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.filemanager.controllers.CoroutineUtils;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * inject casts this to HomeFragment, so any other subclass fails at attach with a
 * ClassCastException.
 */
public abstract class BaseFileListFragment extends BaseFragment implements d.a.b.b_2 {
    public ContextWrapper contextWrapper;
    public volatile d.a.a.c.c.f_2 componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public void Y(Activity activity) {
        boolean sameActivity = true;
        this.R = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // If a wrapper already exists and f_2.b of it is not the given activity, checkState fails.
        // This stops one instance being reused across activities.
        if (contextWrapper != null && d.a.a.c.c.f_2.b(contextWrapper) != activity) {
            sameActivity = false;
        }
        CoroutineUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is set up before inject so the component sees it.
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Cached after the first call; w then always returns this same instance.
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.w(), this);
        }
    }

    @Override
    public final Object g() {
        // The volatile field and lock give one manager even under concurrent first calls.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new d.a.a.c.c.f_2(this);
                }
            }
        }
        return this.componentManager.g();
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
        // Both Y and Z reach this, but injection runs only once.
        if (!this.injected) {
            this.injected = true;
            ((SheetEntryPoint) g()).inject((HomeFragment) this);
        }
    }

    @Override
    public Context w() {
        // Null only before any base context or wrapper exists.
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
