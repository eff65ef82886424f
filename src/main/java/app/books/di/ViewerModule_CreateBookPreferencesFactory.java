package app.books.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerModule_CreateBookPreferencesFactory implements Factory<team.vk.viewer.core.data.preferences.BookPreferences> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> providerProvider;

  private ViewerModule_CreateBookPreferencesFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> providerProvider) {
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.viewer.core.data.preferences.BookPreferences get() {
    return createBookPreferences(contextProvider.get(), providerProvider.get());
  }

  public static team.vk.viewer.core.data.preferences.BookPreferences createBookPreferences(android.content.Context context, team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer> provider) {
    return Preconditions.checkNotNullFromProvides(app.books.di.ViewerModule.INSTANCE.createBookPreferences(context, provider));
  }
}
