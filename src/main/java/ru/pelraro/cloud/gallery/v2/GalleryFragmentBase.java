/*
 * Base class for the gallery fragment that wires it into Dagger Hilt. On attach it wraps the host
 * context in a fragment component context and injects the fragment as a GalleryFragment the first
 * time. The component manager is created once under a lock. getContext, the layout inflater and
 * the default view model factory all hand out component-aware versions, so views and view models
 * built through them resolve Hilt bindings. The other public methods are default hooks for
 * messages, results and search setup that subclasses can override.
 */
package ru.pelraro.cloud.gallery.v2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.pelraro.cloud.onboarding.autoupload.fragment.PermissionFragment;

import app.synolio.ui.DialogHelper;
import dagger.hilt.internal.UnsafeCasts;
import ru.pelraro.cloud.feature.search.torlevan.ISearchable;
import vk.search.torlevan.cloud.domain.models.OpenedFrom;

public abstract class GalleryFragmentBase extends PermissionFragment implements GeneratedComponentManagerHolder, DialogHelper.ResultListener {
  /**
   * Captured alongside the wrapper; when true, getContext keeps returning the component wrapper
   * even after the fragment's own context has gone null.
   */
  private boolean needsContextFix = false;

  /**
   * Volatile so the unlocked first check in componentManager sees a manager fully published by
   * another thread.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject(), so this flag keeps members from being injected twice
   * per instance.
   */
  private boolean injected = false;
  private ContextWrapper componentContext;

  private void initializeComponentContext() {
    // Built on the first call and then reused, so later attaches keep the wrapper made from the
    // first host context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while no manager exists, and the second check
    // stops two threads from each creating one.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public Context getContext() {
    // Before the first attach needsContextFix is still false, so this returns null rather than
    // building a wrapper around a null context.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The cached wrapper remembers the first activity, so checkState throws IllegalStateException
    // when the fragment is attached to a different activity instead of leaving it on the old
    // component.
    ContextWrapper wrappedContext = componentContext;
    boolean isAttachingToActivityOfCorrectType =
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity;
    Preconditions.checkState(isAttachingToActivityOfCorrectType,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    // super.onAttach has already run, so the base context exists when the wrapper is built, and
    // injection needs the wrapper first.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    initializeComponentContext();
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GalleryFragment_GeneratedInjector) generatedComponent()).injectGalleryFragment((GalleryFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Make sure that the cloned Fragment layout inflater will also have the component context
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt builds the view models it knows about and hands other
    // classes to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Shows a message that came back from a synolio screen; subclasses may route it elsewhere. */
  public void showSynolioMessage(String value) {
    Context context = getContext();
    // Nothing is shown while detached (no context) or for a null or empty message.
    if (context != null && value != null && !value.isEmpty()) {
      Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
    }
  }

  /** A synolio mount point result is shown as a synolio message. */
  @Override
  public void onMountResult(String value) {
    showSynolioMessage(value);
  }

  /** Whether an activity result with this request code belongs to this fragment. */
  public boolean isOwnActivityResult(int requestCode, int resultCode, Bundle data) {
    return false;
  }

  /** Hooks the search item of the options menu up; the base screen has no search. */
  public void addSearchMenuItem(ISearchable.EnterFragment enterFragment, Context context, Menu menu, OpenedFrom openedFrom) {
  }

  /** Handles a result delivered to this screen; returns true when it was consumed. */
  public boolean onResultReceived(int requestCode, Bundle data) {
    return false;
  }
}
