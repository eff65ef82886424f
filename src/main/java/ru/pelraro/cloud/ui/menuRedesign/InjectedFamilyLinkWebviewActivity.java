/*
 * Abstract activity base that wires FamilyLinkWebviewActivity into Hilt. Each constructor
 * registers a context-available listener, and that listener triggers a one-time member injection
 * through the lazily built activity component, which is cast to the generated injector interface.
 * onCreate takes the saved-state handle holder from the same component manager and gives it the
 * default creation extras when it is invalid; onDestroy clears the holder. The default view-model
 * factory is wrapped so that Hilt can supply view models, with the superclass factory as the
 * fallback.
 */
package ru.pelraro.cloud.ui.menuRedesign;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link FamilyLinkWebviewActivity} that injects its members through the Hilt activity component.
 */
public abstract class InjectedFamilyLinkWebviewActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Built on first use by componentManager(); volatile so that a thread seeing a non-null value
   * also sees a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injection call, so a repeated listener callback, or a retry after a thrown
   * exception, injects nothing.
   */
  private boolean injected = false;

  private void registerContextListener() {
    this.addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        InjectedFamilyLinkWebviewActivity.this.injectActivity();
      }
    });
  }

  /**
   * Both constructors register the listener, so injection happens whichever constructor a subclass
   * uses.
   */
  InjectedFamilyLinkWebviewActivity() {
    super();
    registerContextListener();
  }

  InjectedFamilyLinkWebviewActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Creates the component manager here if nothing has created it yet; the holder is kept so
    // onDestroy can clear it.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Only an invalid holder still needs the creation extras.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Null when onCreate never reached the assignment; there is nothing to clear then.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(

      ) {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked check skips the lock once the manager exists, and the
    // locked recheck stops two threads that both saw null from building two managers.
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
   * Creates the ActivityComponentManager associated with this activity.
   *
   * @return the ActivityComponentManager instance for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the members of {@link FamilyLinkWebviewActivity} once.
   */
  protected void injectActivity() {
    // The cast of this only holds when the running instance is a FamilyLinkWebviewActivity,
    // because the injector method accepts only that type.
    if (!injected) {
      injected = true;
      ((FamilyLinkWebviewActivity_GeneratedInjector) generatedComponent()).injectFamilyLinkWebviewActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
