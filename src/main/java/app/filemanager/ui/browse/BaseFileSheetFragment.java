package app.filemanager.ui.browse;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.filemanager.controllers.CoroutineUtils;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * inject casts this to SettingsFragment, so any other subclass fails at attach with a
 * ClassCastException.
 */
public abstract class BaseFileSheetFragment extends BaseFragment implements d.a.b.b_2 {
    public ContextWrapper contextWrapper;
    public volatile d.a.a.c.c.f_2 componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public void Y(Activity activity) {
        boolean sameActivity = true;
        this.R = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails checkState if a wrapper from earlier maps, through f_2.b, to a different activity.
        if (contextWrapper != null && d.a.a.c.c.f_2.b(contextWrapper) != activity) {
            sameActivity = false;
        }
        CoroutineUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is set before inject so the component is built with it in place.
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Made once; w and every later caller share this wrapper.
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.w(), this);
        }
    }

    @Override
    public final Object g() {
        // The volatile field plus lock ensure only one manager is built, even with concurrent
        // first calls.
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
        // Runs once despite being called from both Y and Z.
        if (!this.injected) {
            this.injected = true;
            ((SettingSelectionCallback) g()).onSettingSelected((SettingsFragment) this);
        }
    }

    @Override
    public Context w() {
        // Null only until a base context or wrapper exists.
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
