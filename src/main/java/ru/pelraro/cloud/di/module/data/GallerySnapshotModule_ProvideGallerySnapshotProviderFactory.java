/*
 * Supplies a team.vk Provider of GallerySnapshot rather than the snapshot itself, taken from
 * GallerySnapshotModule.provideGallerySnapshotProvider.
 */
package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot;

import team.vk.cloud.core.arch.provider.Provider;

public final class GallerySnapshotModule_ProvideGallerySnapshotProviderFactory implements Factory<Provider<GallerySnapshot>> {
  private final GallerySnapshotModule module;

  private GallerySnapshotModule_ProvideGallerySnapshotProviderFactory(
      GallerySnapshotModule module) {
    this.module = module;
  }

  @Override
  public Provider<GallerySnapshot> get() {
    return provideGallerySnapshotProvider(module);
  }

  public static Provider<GallerySnapshot> provideGallerySnapshotProvider(
      GallerySnapshotModule instance) {
    // Only the wrapper is null-checked here. This factory never requests the snapshot behind it,
    // so that object is fetched only when someone later calls the returned provider.
    return Preconditions.checkNotNullFromProvides(instance.provideGallerySnapshotProvider());
  }
}
