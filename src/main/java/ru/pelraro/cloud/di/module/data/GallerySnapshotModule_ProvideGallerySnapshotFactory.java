/*
 * Supplies a GallerySnapshot by calling GallerySnapshotModule.provideGallerySnapshot, which takes
 * no arguments.
 */
package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot;

public final class GallerySnapshotModule_ProvideGallerySnapshotFactory implements Factory<GallerySnapshot> {
  private final GallerySnapshotModule module;

  private GallerySnapshotModule_ProvideGallerySnapshotFactory(GallerySnapshotModule module) {
    this.module = module;
  }

  @Override
  public GallerySnapshot get() {
    return provideGallerySnapshot(module);
  }

  public static GallerySnapshot provideGallerySnapshot(GallerySnapshotModule instance) {
    // The module is called on every get(), so any sharing of one snapshot comes from the module. A
    // null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGallerySnapshot());
  }
}
