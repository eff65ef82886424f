package team.vk.viewer.epub.reader;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts EpubReaderViewModelImpl into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class EpubReaderViewModelImpl_HiltModules$BindsModule {
  private EpubReaderViewModelImpl_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(EpubReaderViewModelImpl.class)
  @HiltViewModelMap
  public abstract ViewModel binds(EpubReaderViewModelImpl vm);
}
