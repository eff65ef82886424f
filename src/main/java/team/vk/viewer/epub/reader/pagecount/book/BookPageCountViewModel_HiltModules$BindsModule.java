package team.vk.viewer.epub.reader.pagecount.book;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts BookPageCountViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class BookPageCountViewModel_HiltModules$BindsModule {
  private BookPageCountViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(BookPageCountViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(BookPageCountViewModel vm);
}
