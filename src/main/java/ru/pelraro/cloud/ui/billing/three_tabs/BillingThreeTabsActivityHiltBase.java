/*
 * Sets up dependency injection for the billing activity. The constructor registers a listener that
 * injects fields once a context is available. A lazily built ActivityComponentManager supplies the
 * component, the saved-state holder and the view-model factory. After super.onCreate the holder
 * gets creation extras if it is invalid, and onDestroy clears it.
 */
package ru.pelraro.cloud.ui.billing.three_tabs;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.ToolbarActivity;

import dagger.hilt.internal.UnsafeCasts;

public abstract class BillingThreeTabsActivityHiltBase extends ToolbarActivity
		implements GeneratedComponentManagerHolder {
	/**
	 * Set in onCreate and cleared in onDestroy; it stays null if initSavedStateHandle never ran,
	 * which is why onDestroy checks for null.
	 */
	private SavedStateHandleHolder savedStateHandleHolder;
	private volatile ActivityComponentManager componentManager;
	private final Object componentLock = new Object();
	/**
	 * Guards injectActivity so that repeated context callbacks inject only once.
	 */
	private boolean injected = false;

	/* package private */ BillingThreeTabsActivityHiltBase() {
		setupContextListener();
	}

	private void setupContextListener() {
		addOnContextAvailableListener(
				new ContextAvailableListener() {
					@Override
					public void onContextAvailable(Context context) {
						injectActivity();
					}
				});
	}

	private void initSavedStateHandle() {
		// Extras are filled only when the holder reports itself invalid; a valid holder keeps its
		// current state.
		savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
		if (savedStateHandleHolder.isInvalid()) {
			savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
		}
	}

	@Override
	public final ActivityComponentManager componentManager() {
		// Double checked locking
		if (componentManager == null) {
			synchronized (componentLock) {
				// The second check inside the lock stops two threads that both saw null from
				// creating two managers.
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	/**
	 * componentManager calls this at most once per instance, so an override decides which manager
	 * every later lookup uses.
	 */
	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}

	protected void injectActivity() {
		if (!injected) {
			injected = true;
			((BillingThreeTabsActivity_GeneratedInjector) generatedComponent()).injectBillingThreeTabsActivity((BillingThreeTabsActivity) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSavedStateHandle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}
}
