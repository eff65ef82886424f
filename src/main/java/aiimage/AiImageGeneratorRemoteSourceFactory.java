/*
 * Dagger factory that turns an AiImageGeneratorRemoteSourceImpl into the
 * AiImageGeneratorRemoteSource interface. get() takes an impl from the injected provider and
 * passes it to createSource, which asks the AiImageGeneratorModule singleton for the source.
 */
package aiimage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.ai.image.generation.api.data.source.remote.AiImageGeneratorRemoteSource;
import team.vk.cloud.ai.image.generation.impl.data.source.remote.AiImageGeneratorRemoteSourceImpl;

public final class AiImageGeneratorRemoteSourceFactory implements Factory<AiImageGeneratorRemoteSource> {
  private final Provider<AiImageGeneratorRemoteSourceImpl> implProvider;

  private AiImageGeneratorRemoteSourceFactory(Provider<AiImageGeneratorRemoteSourceImpl> implProvider) {
    this.implProvider = implProvider;
  }

  public static AiImageGeneratorRemoteSource createSource(AiImageGeneratorRemoteSourceImpl impl) {
    // checkNotNullFromProvides throws if the module's provideSource returns null, so callers never
    // get a null source.
    return Preconditions.checkNotNullFromProvides(AiImageGeneratorModule.INSTANCE.provideSource(impl));
  }

  @Override
  public AiImageGeneratorRemoteSource get() {
    // No caching here: each call pulls a fresh value from the provider and runs the module method
    // again.
    return createSource(implProvider.get());
  }
}
