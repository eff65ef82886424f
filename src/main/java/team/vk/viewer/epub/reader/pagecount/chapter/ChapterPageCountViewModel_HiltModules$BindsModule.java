package team.vk.viewer.epub.reader.pagecount.chapter;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ChapterPageCountViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ChapterPageCountViewModel_HiltModules$BindsModule {
  private ChapterPageCountViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ChapterPageCountViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ChapterPageCountViewModel vm);
}
