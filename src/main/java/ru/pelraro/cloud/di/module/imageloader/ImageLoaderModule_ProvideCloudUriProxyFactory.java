/*
 * Hands out the CloudUriProxy that ImageLoaderModule.provideCloudUriProxy returns. The proxy needs
 * no other dependency, so the module is the only state held.
 */
package ru.pelraro.cloud.di.module.imageloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.imageloader.api.CloudUriProxy;

public final class ImageLoaderModule_ProvideCloudUriProxyFactory implements Factory<CloudUriProxy> {
  private final ImageLoaderModule module;

  private ImageLoaderModule_ProvideCloudUriProxyFactory(ImageLoaderModule module) {
    this.module = module;
  }

  @Override
  public CloudUriProxy get() {
    return provideCloudUriProxy(module);
  }

  public static CloudUriProxy provideCloudUriProxy(ImageLoaderModule instance) {
    // A null proxy from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudUriProxy());
  }
}
