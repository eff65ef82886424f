/*
 * Adds dependency injection to a plain DialogFragment, with the same flow as the bottom sheet
 * variant. Attach wraps the host context, one FragmentComponentManager is built on first demand,
 * and the instance is injected as a NewCtaStoriesTabletDialog. The context, inflater and view
 * model factory handed out afterwards all depend on that state.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import casts.UncheckedCasts;

/**
 * The cast in inject only succeeds when the runtime object is a NewCtaStoriesTabletDialog.
 */
public abstract class HiltCtaTabletDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * The cached ComponentManager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * The ContextWrapper for the component.
   */
  private ContextWrapper componentContext;

  /**
   * Whether {@link dagger.hilt.android.flags.FragmentGetContextFix} reports the fix as disabled.
   */
  private boolean hasGetContextFix = false;

  /**
   * The lock for creating the ComponentManager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Whether the fragment has been injected.
   */
  private boolean injected = false;

  /**
   * Constructors are package-private, so subclasses must live in this package.
   */
  HiltCtaTabletDialogFragment() { }

  HiltCtaTabletDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the flag, and both keep those values for
    // the fragment's lifetime.
    if (componentContext == null) {
      componentContext =
        FragmentComponentManager.createContextWrapper(
            super.getContext(), this);
      hasGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Check if we have a way to avoid initializing the component until later.
    if (super.getContext() == null && !hasGetContextFix) {
      // With no base context yet and the flag still false, null is returned instead of building a
      // wrapper.
      return null;
    }

    // Otherwise, initialize the fragment component context.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Guards against double injection when both onAttach overloads run. The flag flips first, so a
    // failed injection is never attempted again.
    if (!injected) {
      injected = true;
      ((NewCtaStoriesTabletDialog_GeneratedInjector) generatedComponent())
          .injectNewCtaStoriesTabletDialog((NewCtaStoriesTabletDialog) UncheckedCasts.cast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater gives inflated views a context wrapped around this fragment.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Lazy get the ComponentManager
    if (componentManagerInstance == null) {
      // Double-checked locking on a volatile field means createComponentManager runs at most once,
      // even with concurrent callers.
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails with the message below if a wrapper built earlier belongs to another activity than the
    // one now attaching.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }
}
