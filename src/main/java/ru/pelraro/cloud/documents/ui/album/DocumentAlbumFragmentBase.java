/*
 * Makes DocumentAlbumFragment injected once when it attaches, and gives it a component-aware
 * context. On first attach it wraps the host context in a FragmentComponentManager wrapper.
 * getContext returns that wrapper, and onGetLayoutInflater uses the same kind of wrapper for
 * inflated views. Both onAttach overloads run the same wrap-then-inject steps. The injected2 flag
 * keeps injection to one call, whichever overload runs first.
 */
package ru.pelraro.cloud.documents.ui.album;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.OperationsFragment;

public abstract class DocumentAlbumFragmentBase extends OperationsFragment {
  private ContextWrapper contextWrapper2;

  private boolean contextFixEnabled = false;

  private boolean injected2 = false;

  private void initializeComponentContext() {
    if (contextWrapper2 == null) {
      contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Computed only once, together with the wrapper, from the context present at first attach.
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no base context and contextFixEnabled false, this returns null rather than the cached
    // wrapper.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper2;
  }

  @Override
  protected void inject() {
    if (!injected2) {
      // Set first, and the next line relies on this instance being a
      // GeneratedComponentManagerHolder, or the unchecked cast throws at runtime.
      injected2 = true;
      ((DocumentAlbumFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDocumentAlbumFragment(UnsafeCasts.unsafeCast(this));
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
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = contextWrapper2;
    // A wrapper kept from an earlier attach must belong to this same activity, or checkState
    // rejects the attach.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
