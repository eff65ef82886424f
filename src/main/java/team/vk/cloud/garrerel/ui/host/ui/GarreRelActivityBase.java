/*
 * Base activity that ties Hilt injection to the activity lifecycle. The constructors register a
 * context-available listener that calls injectOnce, which gets the activity component from
 * componentManager (built lazily under a lock) and injects the concrete GarreRelActivity through
 * GarreRelActivity_GeneratedInjector. onCreate then takes the SavedStateHandleHolder from the same
 * manager and onDestroy clears it; the default view-model factory is wrapped so Hilt view models
 * can be created.
 */
package team.vk.cloud.garrerel.ui.host.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class GarreRelActivityBase extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManagerHolder {
   private SavedStateHandleHolder savedStateHandleHolder;
   /**
    * volatile makes the double-checked locking in componentManager sound, so another thread never
    * sees a partly built manager.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentLock;
   /**
    * Guards injectOnce so members are injected once even if the context listener fires again.
    */
   private boolean injected;

   GarreRelActivityBase() {
      this.componentLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   GarreRelActivityBase(int layoutId) {
      super(layoutId);
      this.componentLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new contextaware.ContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            GarreRelActivityBase.this.injectOnce();
         }
      });
   }

   private void initSavedStateHandle() {
      this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports itself invalid, using this activity's default
      // creation extras.
      if (this.savedStateHandleHolder.isInvalid()) {
         this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }

   }

   @Override
   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void injectOnce() {
      if (!this.injected) {
         // The flag is set before injecting, so a re-entrant call during injection does nothing.
         this.injected = true;
         ((GarreRelActivity_GeneratedInjector)this.generatedComponent()).injectGarreRelActivity(UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // super.onCreate runs first because it dispatches the context-available callback, so
      // injection and the component manager are in place before the holder is read.
      super.onCreate(savedInstanceState);
      this.initSavedStateHandle();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }

   }
}
