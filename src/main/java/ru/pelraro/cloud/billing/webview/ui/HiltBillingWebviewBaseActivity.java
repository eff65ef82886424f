/*
 * Base activity that wires BillingWebviewActivity into Hilt. It lazily creates one
 * ActivityComponentManager and injects the activity's members once, when the context first becomes
 * available. Injection casts the component to BillingWebviewActivity_GeneratedInjector and this
 * instance to BillingWebviewActivity, so the concrete class must be BillingWebviewActivity.
 * onCreate prepares the saved-state holder after the base onCreate, and onDestroy clears it.
 */
package ru.pelraro.cloud.billing.webview.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

public abstract class HiltBillingWebviewBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Set at most once by componentManager(); volatile, so a thread that reads it as non-null also
   * sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the first read skips the lock once the manager is set, and the
    // second check under componentLock stops two threads that both saw null from each creating
    // one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  HiltBillingWebviewBaseActivity() {
    super();
    // Register default injection callback only on platform default constructor call.
    HiltBillingWebviewBaseActivity.this.registerContextListener();
  }

  HiltBillingWebviewBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Register default injection callback only on annotation/generated layout resource constructor call.
    HiltBillingWebviewBaseActivity.this.registerContextListener();
  }

  /**
   * ComponentActivity dispatches these listeners inside its onCreate, so injection is done before
   * any code that runs after super.onCreate.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  protected void injectActivity() {
    // The flag makes repeated calls, including ones from an overriding subclass, inject only once.
    if (!injected) {
      // Guaranteed to be invoked only once per activity
      injected = true;
      BillingWebviewActivity_GeneratedInjector generatedInjector = ((BillingWebviewActivity_GeneratedInjector) generatedComponent());
      BillingWebviewActivity activity = dagger.hilt.internal.UnsafeCasts.unsafeCast(HiltBillingWebviewBaseActivity.this);
      generatedInjector.injectBillingWebviewActivity(activity);
    }
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

    // An invalid holder gets the activity's default creation extras; a valid one keeps what it
    // has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // Wraps the default factory so Hilt builds the ViewModels it knows about and the super factory
    // handles the rest.
    return DefaultViewModelFactories.getActivityFactory(
        /* activity */ this,
        /* super */ super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never reached initSavedStateHandle.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
