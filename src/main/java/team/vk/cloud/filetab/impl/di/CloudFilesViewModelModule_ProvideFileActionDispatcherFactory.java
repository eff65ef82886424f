package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideFileActionDispatcherFactory implements Factory<app.filetab.actions.FileActionDispatcher> {
  private final dagger.internal.Provider<app.filetab.FileTabEventListener> fileTabEventListenerProvider;

  private CloudFilesViewModelModule_ProvideFileActionDispatcherFactory(dagger.internal.Provider<app.filetab.FileTabEventListener> fileTabEventListenerProvider) {
    this.fileTabEventListenerProvider = fileTabEventListenerProvider;
  }

  @Override
  public app.filetab.actions.FileActionDispatcher get() {
    return provideFileActionDispatcher(fileTabEventListenerProvider.get());
  }

  public static app.filetab.actions.FileActionDispatcher provideFileActionDispatcher(app.filetab.FileTabEventListener fileTabEventListener) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideFileActionDispatcher(fileTabEventListener));
  }
}
