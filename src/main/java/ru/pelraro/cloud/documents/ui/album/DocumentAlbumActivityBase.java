/*
 * Supplies the dependency wiring for DocumentAlbumActivity. It lazily creates one
 * ActivityComponentManager and injects the activity at most once, from a context-available
 * callback registered in the constructor. Default view models are built through Hilt's activity
 * factory. In onCreate it takes the SavedStateHandleHolder from the component manager and fills in
 * creation extras when the holder is invalid, and onDestroy clears that holder. Injection, the
 * saved-state step and generatedComponent all share the same component manager, so whichever of
 * them runs first creates it.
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

import ru.pelraro.cloud.base.ToolbarActivity;

public abstract class DocumentAlbumActivityBase extends ToolbarActivity implements GeneratedComponentManagerHolder {
  /**
   * Set before the injector call, so a repeated context callback or a direct call to
   * injectActivity skips injection.
   */
  private boolean injected = false;

  /**
   * Read without the lock in componentManager, so it is volatile: a thread that sees it non-null
   * also sees the fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  DocumentAlbumActivityBase() {
    super();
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
    // Runs after super.onCreate, so the component manager and the default creation extras are both
    // available. An invalid holder receives this activity's default extras.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a manager.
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
      injected = true;
      ((DocumentAlbumActivity_GeneratedInjector) generatedComponent()).injectDocumentAlbumActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory becomes the delegate passed to Hilt's activity factory.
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
    // The field is null when onCreate never reached restoreSavedStateHandle, and then there is
    // nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
