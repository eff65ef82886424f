/*
 * Base for a compose dialog fragment that takes part in Hilt injection. It lazily builds a
 * FragmentComponentManager and wraps the host context so lookups reach the fragment's component.
 * It then injects the ClearCacheDialogFragment subclass through FragmentInjector. Attachment sets
 * the order: onAttach first builds the component context, then injects, and later getContext and
 * inflater calls reuse that wrapped context. ViewModels default to Hilt's fragment factory layered
 * over the inherited one.
 */
package app.clearcache;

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

import dialogs.AbstractComposeDialog;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The component manager uses double-checked locking on a volatile field, guarded by a separate
 * lock object. The injected flag limits injection to one run even when both onAttach overloads are
 * called. getContext returns null while the host context is null, unless the fix flag read from
 * that context is disabled. The Activity overload rejects a second attach whose activity differs
 * from the one already wrapped, failing the state check with the shown message.
 */
public abstract class HiltFragment extends AbstractComposeDialog implements GeneratedComponentManagerHolder { private volatile FragmentComponentManager componentManager; private final Object componentManagerLock; private ContextWrapper componentContext; private boolean disableGetContextFix; private boolean injected; public HiltFragment() { this.componentManagerLock = new Object(); this.componentContext = null; this.disableGetContextFix = false; this.injected = false; } private void initializeComponentContext() { if (this.componentContext == null) { this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this); this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext()); } }  protected FragmentComponentManager createComponentManager() { return new FragmentComponentManager(this); }  @Override public final Object generatedComponent() { return this.componentManager().generatedComponent(); }  @Override public Context getContext() { if (super.getContext() != null || this.disableGetContextFix) { this.initializeComponentContext(); return this.componentContext; } else { return null; } }  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory()); }  protected void inject() { if (!this.injected) { this.injected = true; ((FragmentInjector)this.generatedComponent()).inject((ClearCacheDialogFragment)UnsafeCasts.unsafeCast(this)); } }  @Override public void onAttach(Context context) { super.onAttach(context); this.initializeComponentContext(); this.inject(); }  @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) { LayoutInflater localInflater2 = super.onGetLayoutInflater(savedInstanceState); return localInflater2.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater2, this)); } @Override public final FragmentComponentManager componentManager() { if (componentManager == null) { synchronized(componentManagerLock) { if (componentManager == null) { componentManager = createComponentManager(); } } }  return componentManager; }   @Override public void onAttach(Activity activity) { super.onAttach(activity); ContextWrapper localContextWrapper2 = componentContext; Preconditions.checkState(localContextWrapper2 == null || FragmentComponentManager.findActivity(localContextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."); initializeComponentContext(); inject(); } }
