/*
 * Base activity that connects Hilt injection to LinkMobileEmergencyActivity. Each constructor
 * registers a listener that injects the activity once, when its context becomes available during
 * creation. The component comes from a lazily created ActivityComponentManager. onCreate then
 * prepares that manager's SavedStateHandleHolder with default creation extras, and onDestroy
 * clears the holder. The default view model factory is routed through Hilt so Hilt view models can
 * be obtained.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.BaseActivity;

public abstract class LinkMobileEmergencyActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Keeps injectActivity to a single run per instance, even if the context-available listener
   * fires more than once.
   */
  private boolean injected = false;

  /**
   * Both constructors must call _initHiltInternal; a constructor that skipped it would leave the
   * subclass's injected fields unset.
   */
  LinkMobileEmergencyActivityBase() {
    super();
    _initHiltInternal();
  }

  LinkMobileEmergencyActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  // Injects the activity as soon as its context becomes available.
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }

    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Overridable hook that componentManager calls at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile field lets this unlocked check see a fully built
    // manager, and the second check inside the lock stops two threads from each creating one.
    if (activityComponentManager== null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before injecting. The checked cast requires the concrete class to be
      // LinkMobileEmergencyActivity, and the component must implement
      // LinkMobileEmergencyActivity_GeneratedInjector, or a ClassCastException follows.
      injected = true;
      ((LinkMobileEmergencyActivity_GeneratedInjector) generatedComponent()).injectLinkMobileEmergencyActivity((LinkMobileEmergencyActivity) UnsafeCasts.<LinkMobileEmergencyActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt-annotated view models are built from the component, and
    // other view models fall back to the wrapped default.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Runs after super.onCreate. If the holder is invalid, the activity's default view model
   * creation extras are supplied so SavedStateHandles can be built.
   */
  private void initSavedStateHandles() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandles();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder stays null if the activity is destroyed before initSavedStateHandles has run, so
    // clear is skipped in that case.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;
}
