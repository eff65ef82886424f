/*
 * Adds TextViewerViewModel to Hilt's view-model key set, as a lazily class-keyed map entry in the
 * activity-retained component. The private constructor stops instances because the provider is
 * static.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class TextViewerViewModel_HiltModules$KeyModule {
  private TextViewerViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(TextViewerViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The class key is what counts; true is just a presence marker.
    return true;
  }
}
