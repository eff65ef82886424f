/*
 * Base activity that injects its ElleTecActivity subclass through a lazily built activity
 * component and routes view model creation through that component. A context-available listener
 * added in each constructor calls injectActivity, which casts the component to
 * ElleTecActivity_GeneratedInjector and fills the activity's fields once. onCreate then takes the
 * SavedStateHandleHolder from the same component manager, and onDestroy clears it. The concrete
 * instance must be an ElleTecActivity, or the explicit cast in injectActivity throws
 * ClassCastException.
 */
package team.vk.cloud.elletec.impl.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import contextaware.ContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseElleTecActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until onCreate runs initSavedStateHandle, which is why onDestroy checks it before
   * clearing.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * volatile so that a manager built on one thread is seen fully constructed by threads reading it
   * outside the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops a second injection if the context-available callback fires again for the same instance.
   */
  private boolean injected = false;

  BaseElleTecActivity() {
    super();
    addContextListener();
  }

  BaseElleTecActivity(int contentLayoutId) {
    super(contentLayoutId);
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new ContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          // ComponentActivity dispatches this during super.onCreate, so injected fields are set
          // before any code that follows super.onCreate in a subclass.
          injectActivity();
        }
      });
  }

  // Created lazily, double-checked under the lock.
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
   * Overridable hook; the double-checked lock in componentManager() calls it at most once per
   * activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so injection has already happened and the component manager
    // already exists.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      // Releases the saved state held for this activity's view models.
      savedStateHandleHolder.clear();
    }
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ElleTecActivity_GeneratedInjector) generatedComponent()).injectElleTecActivity((ElleTecActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // The Hilt factory creates classes listed in the view model key map and hands every other
    // class to the superclass's default factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // A holder that reports itself invalid is given this activity's default creation extras so
    // that view models needing a SavedStateHandle can be built.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }
}
