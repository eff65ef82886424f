package app.books.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.viewer.core.data.db.BooksDao;
import team.vk.viewer.core.data.repositories.BookReader;
import team.vk.viewer.core.data.repositories.BookRepository;

@ScopeMetadata("javax.inject.Singleton")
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
public final class ReaderModule_CreateBookRepositoryFactory implements Factory<BookRepository> {
  private final Provider<BookReader> bookReaderProvider;

  private final Provider<BooksDao> booksDaoProvider;

  public ReaderModule_CreateBookRepositoryFactory(Provider<BookReader> bookReaderProvider,
      Provider<BooksDao> booksDaoProvider) {
    this.bookReaderProvider = bookReaderProvider;
    this.booksDaoProvider = booksDaoProvider;
  }

  @Override
  public BookRepository get() {
    return createBookRepository(bookReaderProvider.get(), booksDaoProvider.get());
  }

  public static ReaderModule_CreateBookRepositoryFactory create(
      Provider<BookReader> bookReaderProvider, Provider<BooksDao> booksDaoProvider) {
    return new ReaderModule_CreateBookRepositoryFactory(bookReaderProvider, booksDaoProvider);
  }

  public static BookRepository createBookRepository(BookReader bookReader, BooksDao booksDao) {
    return Preconditions.checkNotNullFromProvides(ReaderModule.INSTANCE.createBookRepository(bookReader, booksDao));
  }
}
