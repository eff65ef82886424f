/*
 * Creates a FeaturesApi through DocumentsModule.provideFeaturesApi. The module receives a provider
 * of ListsApi rather than a ListsApi. Two provider types are stacked: the Dagger Provider held
 * here yields the project's own Provider<ListsApi>, and only that inner provider reaches the
 * module. This factory therefore never obtains a ListsApi itself.
 */
package documents.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.data.network.ListsApi;
import ru.pelraro.cloud.data.api.retrofit.FeaturesApi;
import ru.pelraro.cloud.di.module.documents.DocumentsModule;

public final class FeaturesApiFactory implements Factory<FeaturesApi> {
  private final DocumentsModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ListsApi>> providerProvider;

  private FeaturesApiFactory(DocumentsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<ListsApi>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public FeaturesApi get() {
    return provideFeaturesApi(module, providerProvider.get());
  }

  public static FeaturesApi provideFeaturesApi(DocumentsModule instance,
      team.vk.cloud.core.arch.provider.Provider<ListsApi> listsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeaturesApi(listsProvider));
  }
}
