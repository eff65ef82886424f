package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FileDownloadViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FileDownloadViewModel_HiltModules$BindsModule {
    private FileDownloadViewModel_HiltModules$BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FileDownloadViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FileDownloadViewModel vm);
}
