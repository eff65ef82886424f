/*
 * Adds dependency injection to a bottom sheet dialog fragment. On attach it wraps the host
 * context, lazily builds one FragmentComponentManager, and injects the instance as a
 * NewCtaStoriesBottomSheetDialog. getContext, the layout inflater and the view model factory then
 * hand out objects tied to that component, so attach has to run before they are used.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import casts.UncheckedCasts;

/**
 * Concrete subclasses must be NewCtaStoriesBottomSheetDialog instances, because inject casts this
 * to that type.
 */
public abstract class HiltCtaBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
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
   * Package-private constructors, so only classes in this package can extend it.
   */
  HiltCtaBottomSheetDialogFragment() { }

  HiltCtaBottomSheetDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // Runs once, and later calls keep the first wrapper. hasGetContextFix is only set here, so it
    // stays false until the first initialization.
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
      // Before attach the base context is null and the flag is still false, so callers get null
      // rather than a wrapper.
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
    // Both onAttach overloads call this, and the flag limits injection to one run per instance.
    // The flag is set before injecting, so an injection that throws is not retried.
    if (!injected) {
      injected = true;
      ((NewCtaStoriesBottomSheetDialog_GeneratedInjector) generatedComponent())
          .injectNewCtaStoriesBottomSheetDialog((NewCtaStoriesBottomSheetDialog) UncheckedCasts.cast(this));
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
    // Views inflated through the clone see a context wrapped around this fragment instead of the
    // bare host context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Lazy get the ComponentManager
    if (componentManagerInstance == null) {
      // The volatile read skips the lock once the field is set. The second check under the lock
      // stops two threads from both calling createComponentManager.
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
    // An existing wrapper must belong to this same activity, and reattaching to a different one
    // fails with the message below.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }
}
