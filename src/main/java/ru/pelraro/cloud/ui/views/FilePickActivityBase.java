/*
 * Connects the file-pick activity to Hilt dependency injection. The constructors register a
 * context-available listener that runs inject() once; inject() casts the activity's component to
 * FilePickActivity_GeneratedInjector and injects this object as a FilePickActivity.
 * componentManager() lazily builds one ActivityComponentManager, which generatedComponent(), the
 * saved-state setup in onCreate and injection all share. The saved-state holder is taken in
 * onCreate and cleared in onDestroy, and default view models go through Hilt's activity factory.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
public abstract class FilePickActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked first read in componentManager() sees a fully built manager, while
   * the lock keeps two threads from each creating one.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards inject() so a repeated context-available callback does not inject the fields a second
   * time.
   */
  private boolean injected = false;

  FilePickActivityBase() {
    super();
    _initHiltInternal();
  }

  FilePickActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Both constructors call this, so every instance ties injection to the context-available event
   * rather than to a lifecycle override a subclass could change.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // A holder that already reports valid is left alone; an invalid one is filled with this
    // activity's default view-model creation extras.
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
    // Wraps the superclass factory so view models requested without an explicit factory are
    // created through Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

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

  /**
   * Creates a new component manager {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the holder is set up only once the base activity has been
    // created.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null if onCreate never reached initSavedStateHandleHolder, so the clear is skipped in
    // that case.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Casts the generated component to {@code _GeneratedInjector} and injects this activity once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call that re-enters inject() while injection runs
      // returns without injecting again.
      injected = true;
      FilePickActivity_GeneratedInjector injector = (FilePickActivity_GeneratedInjector) generatedComponent();
      FilePickActivity _activity = (FilePickActivity) UnsafeCasts.unsafeCast(this);
      injector.injectFilePickActivity(_activity);
    }
  }
}
