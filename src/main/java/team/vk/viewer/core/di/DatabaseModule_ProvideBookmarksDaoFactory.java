package team.vk.viewer.core.di;

import app.books.di.DatabaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.core.data.db.BookmarksDao;
import team.vk.viewer.core.data.db.BooksDatabase;

public final class DatabaseModule_ProvideBookmarksDaoFactory implements Factory<BookmarksDao> {
  private final Provider<BooksDatabase> booksDatabase;

  private DatabaseModule_ProvideBookmarksDaoFactory(Provider<BooksDatabase> booksDatabase) {
    this.booksDatabase = booksDatabase;
  }

  @Override
  public BookmarksDao get() {
    // Resolving the database first means building this DAO may create the database.
    return provideBookmarksDao(booksDatabase.get());
  }

  public static BookmarksDao provideBookmarksDao(BooksDatabase booksDatabase) {
    // The DAO comes from the given database instance; a null result throws here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBookmarksDao(booksDatabase));
  }
}
