/*
 * Wraps the fragment's context in a Hilt component context and injects the fragment's dependencies
 * as a GeoAlbumFragment once it attaches. Both onAttach overloads first build the wrapper and then
 * call inject. The injected4 flag turns the second inject call into a no-op. getContext and the
 * layout inflater both hand out the wrapped context, so views and lookups resolve through the
 * component.
 */
package ru.pelraro.cloud.ui.albumgeo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.pelraro.cloud.base.OperationsFragment;

abstract class HiltOperationsFragment extends OperationsFragment {
  /**
   * Built on first need from the base context and then kept, so every caller gets the same
   * wrapper.
   */
  private ContextWrapper componentContext;

  private boolean contextInjected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // True when the context fix is disabled; getContext then keeps returning the wrapper even
      // after the base context is gone.
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no base context and the fix enabled, null is returned instead of a wrapper around
    // nothing.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // Both onAttach overloads reach this method, so the flag keeps injection to a single run.
    if (!injected4) {
      injected4 = true;
      ((GeoAlbumFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectGeoAlbumFragment((GeoAlbumFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected4 = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapped context, so lookups from inside views resolve through the same
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws if the fragment was already wrapped for a different activity, because the kept
    // wrapper would point at the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    initializeComponentContext();
    inject();
  }
}
