package ru.pelraro.cloud.di.module.viewer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import ru.pelraro.cloud.ui.viewer.archive.details.data.ArchiveFileDownloader;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ArchiveViewerModule_ProvideArchiveFileDownloaderFactory implements Factory<ArchiveFileDownloader> {
  @Override
  public ArchiveFileDownloader get() {
    return provideArchiveFileDownloader();
  }

  public static ArchiveViewerModule_ProvideArchiveFileDownloaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ArchiveFileDownloader provideArchiveFileDownloader() {
    return Preconditions.checkNotNullFromProvides(ArchiveViewerModule.INSTANCE.provideArchiveFileDownloader());
  }

  private static final class InstanceHolder {
    static final ArchiveViewerModule_ProvideArchiveFileDownloaderFactory INSTANCE = new ArchiveViewerModule_ProvideArchiveFileDownloaderFactory();
  }
}
