/*
 * Base activity that sets up Hilt injection for PermissionsRequestPromoActivity. Each constructor
 * registers a context-available listener that calls injectMembersOnce, which injects the
 * activity's fields through the lazily built ActivityComponentManager. onCreate then takes the
 * manager's SavedStateHandleHolder, and onDestroy clears it.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BasePermissionsActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Built at most once by componentManager(). It is volatile so the unsynchronized first null
   * check sees a fully constructed manager published by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  private SavedStateHandleHolder savedStateHandleHolder;

  BasePermissionsActivity() {
    injected = false;
    // Registering here, before onCreate, makes injection run as soon as the activity gets its
    // context, so injected fields are set once super.onCreate returns.
    registerContextListener();
  }

  BasePermissionsActivity(int frag) {
    super(frag);
    injected = false;
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembersOnce();
      }
    });
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Extras are supplied only when the holder reports itself invalid; a valid holder is left
    // untouched.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectMembersOnce() {
    if (!injected) {
      // The flag is set before injecting, so a repeated context callback does nothing. The cast
      // assumes this object is a PermissionsRequestPromoActivity; any other subclass fails with
      // ClassCastException here.
      injected = true;
      ((PermissionsRequestPromoActivity_GeneratedInjector) generatedComponent()).injectPermissionsRequestPromoActivity(UnsafeCasts.<PermissionsRequestPromoActivity>unsafeCast(this));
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
    // Null when onCreate never reached initSavedStateHandle, leaving nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
