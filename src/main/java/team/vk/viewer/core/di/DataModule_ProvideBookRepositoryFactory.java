package team.vk.viewer.core.di;

import app.books.di.ReaderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.core.data.db.BooksDao;
import team.vk.viewer.core.data.repositories.BookReader;
import team.vk.viewer.core.data.repositories.BookRepository;

public final class DataModule_ProvideBookRepositoryFactory implements Factory<BookRepository> {
  private final Provider<BookReader> bookReader;

  private final Provider<BooksDao> booksDao;

  private DataModule_ProvideBookRepositoryFactory(Provider<BookReader> bookReader,
      Provider<BooksDao> booksDao) {
    this.bookReader = bookReader;
    this.booksDao = booksDao;
  }

  @Override
  public BookRepository get() {
    // The reader is resolved before the DAO; resolving either may build its own dependency chain,
    // including the database.
    return provideBookRepository(bookReader.get(), booksDao.get());
  }

  public static BookRepository provideBookRepository(BookReader bookReader, BooksDao booksDao) {
    // A null repository from createBookRepository throws here, so injected BookRepository values
    // are never null.
    return Preconditions.checkNotNullFromProvides(ReaderModule.INSTANCE.createBookRepository(bookReader, booksDao));
  }
}
