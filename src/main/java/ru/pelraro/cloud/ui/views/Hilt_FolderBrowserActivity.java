/*
 * Supplies dependency-injection plumbing for a generic folder-browser activity: a lazily built
 * component manager, member injection triggered from a context-available listener, and saved-state
 * handling for view models. The constructor registers the listener, whose callback injects members
 * at most once through the generated component. onCreate then reads the saved-state holder from
 * the same manager, and onDestroy clears it.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings("deprecation")
abstract class Hilt_FolderBrowserActivity<P> extends AbstractFolderBrowserActivity<P> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager published by one thread is seen fully built by others in the
   * double-checked locking of componentManager().
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Set before injecting, so later context callbacks or direct calls skip a second injection.
   */
  private boolean injected = false;

  /**
   * Registering in the constructor puts the listener in place before the context becomes
   * available, so the callback is not missed.
   */
  Hilt_FolderBrowserActivity() {
    registerContextListener();
  }

  // Members are injected once the context becomes available
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_FolderBrowserActivity.this.injectLauncherShortcut();

      }
    });
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
      this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The unlocked check skips locking once the manager exists; the second check under the lock
   * stops two threads from each creating one.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onDestroy runs without onCreate having reached initSavedStateHandle, so clearing
    // is skipped.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  protected void injectLauncherShortcut() {
    if (!injected) {
      injected = true;
      ((LauncherShortcutActivity_GeneratedInjector)generatedComponent())
          .injectLauncherShortcutActivity((LauncherShortcutActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
