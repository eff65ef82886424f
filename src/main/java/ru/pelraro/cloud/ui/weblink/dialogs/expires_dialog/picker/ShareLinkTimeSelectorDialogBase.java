/*
 * Gives a bottom-sheet dialog fragment Hilt support by wrapping the host context with the
 * fragment's component and injecting the subclass's fields on attach. Both onAttach overloads
 * build that wrapper once and then call inject(), which runs at most once per instance. The
 * component manager is created lazily and exposed through generatedComponent(), which inject()
 * casts to ShareLinkTimeSelectorDialog_GeneratedInjector. Layout inflation and the default
 * view-model factory also go through this component.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog.picker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import casts.UncheckedCasts;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class ShareLinkTimeSelectorDialogBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so injection is never repeated on a later attach, even if that
   * call threw.
   */
  private boolean injected = false;

  // Use the custom layout constructor when we want to have AndroidX fragments use custom layout.
  ShareLinkTimeSelectorDialogBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  ShareLinkTimeSelectorDialogBase() {
    super();
  }

  private boolean hasContextFix = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Created only once and reused by later attaches, which is why onAttach(Activity) checks it
      // against the new activity.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns null while the fragment is detached, unless the context fix flag is set.
   */
  @Override
  public Context getContext() {
    // Returns null only when the fragment has no host context and hasContextFix is false;
    // otherwise returns the wrapper, creating it first if needed.
    if (!(super.getContext() == null && !hasContextFix)) {
      initializeComponentContext();
      return componentContext;
    } else {
      return null;
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws if the fragment is reattached to a different activity from the one the cached wrapper
    // belongs to.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));

  }

  /**
   * @return The component managing the lifecycle of this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on the volatile field: the outer test skips the lock once the manager
    // is set, and the inner test stops two managers being created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Injects the members of this dialog, once.
   */
  protected void inject() {
    // The cast to ShareLinkTimeSelectorDialog throws ClassCastException for any other subclass.
    if (!injected) {
      injected = true;
      ((ShareLinkTimeSelectorDialog_GeneratedInjector) generatedComponent()).injectShareLinkTimeSelectorDialog((ShareLinkTimeSelectorDialog) UncheckedCasts.cast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt view models are created through this fragment's component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
