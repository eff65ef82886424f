package team.vk.viewer.core.di;

import android.content.Context;

import app.books.di.ReaderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.core.api.FileViewer;
import team.vk.viewer.core.data.repositories.BookReader;

public final class DataModule_ProvideBookReaderFactory implements Factory<BookReader> {
  private final Provider<Context> context;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<FileViewer>> fileViewerProvider;

  private DataModule_ProvideBookReaderFactory(Provider<Context> context,
      Provider<team.vk.cloud.core.arch.provider.Provider<FileViewer>> fileViewerProvider) {
    this.context = context;
    this.fileViewerProvider = fileViewerProvider;
  }

  @Override
  public BookReader get() {
    // No caching happens in this factory, so each get() asks both providers again and builds a new
    // reader unless the module method reuses one.
    return provideBookReader(context.get(), fileViewerProvider.get());
  }

  public static BookReader provideBookReader(Context context,
      team.vk.cloud.core.arch.provider.Provider<FileViewer> fileViewerProvider) {
    // Context and the viewer provider go straight to createBookReader; a null return throws a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ReaderModule.INSTANCE.createBookReader(context, fileViewerProvider));
  }
}
