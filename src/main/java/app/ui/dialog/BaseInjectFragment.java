/*
 * Hilt injection base for bottom-sheet fragments, which ties each fragment to a lazily built
 * FragmentComponentManager. Both onAttach overloads create the wrapped context once and then
 * inject once. getContext, the layout inflater and the default view-model factory all hand out
 * Hilt-wrapped versions, so views and view models resolve through the fragment's component.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.filemanager.controllers.CoroutineUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseInjectFragment extends DetailBottomSheetFragment implements GeneratedComponentManager<Object> {


	public ContextWrapper contextWrapper;

	/**
	 * volatile lets the unlocked first null check in generatedComponent see a fully built manager.
	 */
	public volatile FragmentComponentManager componentManager;

	public final Object componentLock = new Object();

	public boolean injected = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A second attach to a different activity is refused, because the wrapper keeps the first
		// one; checkState then fails with the message below.
		boolean attachAllowed = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
		CoroutineUtils.checkState(
				attachAllowed,
				"onAttach called multiple times with different Context! "
						+ "Hilt Fragments should not be retained."
		);
		initContext();
		injectIfNeeded();
	}

	public final void initContext() {
		if (contextWrapper == null) {
			// This calls super.getContext() because this class's getContext() calls initContext(), which would
			// recurse.
			Context baseContext = super.getContext();
			contextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
		}
	}

	@Override
	public final Object generatedComponent() {
		// lazily created with double-checked locking
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		injectIfNeeded();
	}

	public void injectIfNeeded() {
		// Both onAttach overloads reach this method, and the flag is raised before inject, so
		// injection runs once. The cast means only DetailDialogFragment instances can be injected
		// here.
		if (!injected) {
			injected = true;
			((DetailDialogInjector) generatedComponent()).inject((DetailDialogFragment) this);
		}
	}

	@Override
	public Context getContext() {
		// Before attach there is no base context and no wrapper yet, so this returns null instead
		// of building a wrapper.
		if (super.getContext() == null && contextWrapper == null) {
			return null;
		}
		initContext();
		return contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
