package app.books.di;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.viewer.core.api.FileViewer;
import team.vk.viewer.core.data.repositories.BookReader;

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
public final class ReaderModule_CreateBookReaderFactory implements Factory<BookReader> {
  private final Provider<Context> contextProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<FileViewer>> fileViewerProvider;

  public ReaderModule_CreateBookReaderFactory(Provider<Context> contextProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<FileViewer>> fileViewerProvider) {
    this.contextProvider = contextProvider;
    this.fileViewerProvider = fileViewerProvider;
  }

  @Override
  public BookReader get() {
    return createBookReader(contextProvider.get(), fileViewerProvider.get());
  }

  public static ReaderModule_CreateBookReaderFactory create(Provider<Context> contextProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<FileViewer>> fileViewerProvider) {
    return new ReaderModule_CreateBookReaderFactory(contextProvider, fileViewerProvider);
  }

  public static BookReader createBookReader(Context context,
      team.vk.cloud.core.arch.provider.Provider<FileViewer> fileViewerProvider) {
    return Preconditions.checkNotNullFromProvides(ReaderModule.INSTANCE.createBookReader(context, fileViewerProvider));
  }
}
