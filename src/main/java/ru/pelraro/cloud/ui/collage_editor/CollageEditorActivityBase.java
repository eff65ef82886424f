/*
 * Adds Hilt injection to an AppCompatActivity: a context-available listener registered in each
 * constructor injects the CollageEditorActivity subclass once, the component manager is built
 * lazily, and a SavedStateHandleHolder is set up in onCreate and cleared in onDestroy.
 */
package ru.pelraro.cloud.ui.collage_editor;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
public abstract class CollageEditorActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  CollageEditorActivityBase() {
    registerContextListener();
  }

  CollageEditorActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  /**
   * Called from both constructors, so injection runs as soon as the activity's context is ready,
   * which is inside super.onCreate, before initSavedStateHandle and the subclass's own onCreate
   * code.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private volatile ActivityComponentManager cachedComponentManager;
  private final Object lock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Reuses the holder owned by the component manager; an invalid holder is given this activity's
   * default ViewModel creation extras.
   */
  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets concurrent first callers end up with one
    // manager.
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // Guards against a second call, so the activity is injected at most once; the cast requires
    // this instance to be a CollageEditorActivity.
    if (!injected) {
      injected = true;
      ((CollageEditorActivity_GeneratedInjector) generatedComponent())
          .injectCollageEditorActivity((CollageEditorActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Get the factory from the base implementation.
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
    // The holder stays null until initSavedStateHandle runs in onCreate, so this check covers a
    // destroy that comes before it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
