/*
 * Sets up dependency injection for the period page fragment. On attach it wraps the host context
 * once and injects fields once, using a component from a lazily built FragmentComponentManager.
 * getContext and cloned layout inflaters then hand out that wrapper. The wrapper and the injected
 * flag are never reset, so a second attach keeps the first context.
 */
package ru.pelraro.cloud.ui.billing.three_tabs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.pelraro.cloud.base.DeviceConfigFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class BillingThreeTabsPeriodPageFragmentHiltBase extends DeviceConfigFragment
		implements GeneratedComponentManagerHolder {
	private ContextWrapper contextWrapper;
	/**
	 * Stores the result of isFragmentGetContextFixDisabled; getContext reads it to choose between
	 * null and the kept wrapper after detach.
	 */
	private boolean hasContextFix = false;
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;

	private void initializeComponentContext() {
		// The wrapper is created on the first call only, from whatever super.getContext() returned
		// at that moment.
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final FragmentComponentManager componentManager() {
		// Double checked locking
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If a wrapper already exists, the new activity must match the one found through it; a
		// different activity fails with the message below.
		Preconditions.checkState(
				contextWrapper == null ||  FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be"
						+ " retained.");
		initializeComponentContext();
		inject();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initializeComponentContext();
		inject();
	}

	/**
	 * Reached from both onAttach overloads; the flag makes the second call a no-op, so fields are
	 * injected once.
	 */
	protected void inject() {
		if (!injected) {
			injected = true;
			((BillingThreeTabsPeriodPageFragment_GeneratedInjector) generatedComponent()).injectBillingThreeTabsPeriodPageFragment((BillingThreeTabsPeriodPageFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// Example: once detached, super.getContext() is null; a false flag gives null here, while
		// a true flag falls through and returns the wrapper from attach.
		if (super.getContext() == null && !hasContextFix) {
			return null;
		}
		initializeComponentContext();
		return contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The cloned inflater carries a wrapper context, so views it inflates can reach this
		// fragment's component.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
