/*
 * Supplies a GalleryDalvoVexPointConfigMapper with no inputs. get defers to the static method,
 * which calls the module companion's provider and throws if it yields null.
 */
package team.vk.cloud.gallery.cleaners.entry.point.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.gallery.cleaners.entry.point.impl.data.GalleryDalvoVexPointConfigMapper;

public final class GalleryDalvoVexPointModule_Companion_ProvideGalleryDalvoVexPointConfigMapperFactory implements Factory<GalleryDalvoVexPointConfigMapper> {
  @Override
  public GalleryDalvoVexPointConfigMapper get() {
    // The factory keeps no instance, so every call goes through the companion again.
    return provideGalleryDalvoVexPointConfigMapper();
  }

  public static GalleryDalvoVexPointConfigMapper provideGalleryDalvoVexPointConfigMapper(
      ) {
    return Preconditions.checkNotNullFromProvides(GalleryDalvoVexPointModule.Companion.provideGalleryDalvoVexPointConfigMapper());
  }
}
