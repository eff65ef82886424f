/*
 * Sets up dependency injection for the pager fragment. On attach it wraps the host context once
 * and injects fields once, using a component from a lazily built FragmentComponentManager. It then
 * serves that wrapper from getContext and through cloned layout inflaters. The wrapper and the
 * injected flag persist for the fragment's lifetime, so a later attach reuses the first context.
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

public abstract class BillingThreeTabsPagerFragmentHiltBase extends DeviceConfigFragment
		implements GeneratedComponentManagerHolder {
	private ContextWrapper contextWrapper;
	/**
	 * Holds the result of isFragmentGetContextFixDisabled and decides whether getContext returns
	 * null once the fragment has lost its context.
	 */
	private boolean hasContextFix = false;
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;

	private void initializeComponentContext() {
		// Built only once; later calls keep the first wrapper even if super.getContext() has
		// changed since.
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
		// A repeat attach must come from the same activity that the stored wrapper points to;
		// otherwise this fails with the message below.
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
	 * Both onAttach overloads call this, and the flag keeps injection to a single pass per
	 * instance.
	 */
	protected void inject() {
		if (!injected) {
			injected = true;
			((BillingThreeTabsPagerFragment_GeneratedInjector) generatedComponent()).injectBillingThreeTabsPagerFragment((BillingThreeTabsPagerFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// Example: after detach super.getContext() is null, so with the flag false this returns
		// null, and with it true it returns the wrapper kept from attach.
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
		// Cloning the inflater around a wrapper lets views inflated for this fragment reach its
		// component.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
