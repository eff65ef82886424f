/*
 * Wires DocumentEmptyActivity into its dependency graph the same way the album activity base does,
 * but on top of BaseActivity. It also has a second constructor that forwards a content layout id.
 * Each constructor registers a context-available callback that injects the activity at most once.
 * Injection uses a lazily created ActivityComponentManager, which also supplies generatedComponent
 * and the SavedStateHandleHolder. onCreate prepares that holder after the superclass runs and
 * onDestroy clears it, while default view models come from Hilt's activity factory wrapping the
 * superclass factory.
 */
package ru.pelraro.cloud.documents.ui.album;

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

public abstract class DocumentEmptyActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  DocumentEmptyActivityBase() {
    super();
    registerContextListener();
  }

  /**
   * Must register the listener as well, since a constructor that skipped it would leave the
   * activity uninjected.
   */
  DocumentEmptyActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void restoreSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder receives this activity's default creation extras, which are available
    // because super.onCreate has already run.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The volatile field lets this unsynchronized read see a fully built manager, and the recheck
    // under the lock keeps creation to one instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Returns the ComponentManager that manages the per-activity dependencies. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // Set first, so a repeated context callback does not inject again.
      injected = true;
      ((DocumentEmptyActivity_GeneratedInjector) generatedComponent()).injectDocumentEmptyActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed as the delegate to Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    restoreSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never reached restoreSavedStateHandle, in which case nothing is cleared.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
