/*
 * Registers EpubViewerViewModelImpl in Hilt's view-model key set. The Dagger module is installed
 * in ActivityRetainedComponent and contributes one map entry, keyed lazily by that class, with the
 * value true.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class EpubViewerViewModelImpl_HiltModules$KeyModule {
  private EpubViewerViewModelImpl_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(EpubViewerViewModelImpl.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
