/*
 * Supplies NodeIdRemoteDataSource instances by resolving an Android Context and a
 * UserAgentProvider and passing both to the module. The static helper calls
 * DocumentsModule.provideNodeIdDataSource, whose name differs from the helper's own, and throws a
 * NullPointerException if that call returns null. NodeIdRepositoryFactory takes this same type as
 * its only dependency.
 */
package documents.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.sources.nodeid.NodeIdRemoteDataSource;
import ru.pelraro.cloud.di.module.documents.DocumentsModule;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class NodeIdRemoteDataSourceFactory implements Factory<NodeIdRemoteDataSource> {
  private final DocumentsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private NodeIdRemoteDataSourceFactory(DocumentsModule module, Provider<Context> contextProvider,
      Provider<UserAgentProvider> userAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public NodeIdRemoteDataSource get() {
    return provideNodeIdRemoteDataSource(module, contextProvider.get(), userAgentProvider.get());
  }

  public static NodeIdRemoteDataSource provideNodeIdRemoteDataSource(DocumentsModule instance,
      Context context, UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideNodeIdDataSource(context, userAgentProvider));
  }
}
