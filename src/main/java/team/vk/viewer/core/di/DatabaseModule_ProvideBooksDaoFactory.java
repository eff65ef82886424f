package team.vk.viewer.core.di;

import app.books.di.DatabaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.core.data.db.BooksDao;
import team.vk.viewer.core.data.db.BooksDatabase;

public final class DatabaseModule_ProvideBooksDaoFactory implements Factory<BooksDao> {
  private final Provider<BooksDatabase> booksDatabase;

  private DatabaseModule_ProvideBooksDaoFactory(Provider<BooksDatabase> booksDatabase) {
    this.booksDatabase = booksDatabase;
  }

  @Override
  public BooksDao get() {
    // Resolving the database first means building this DAO may create the database.
    return provideBooksDao(booksDatabase.get());
  }

  public static BooksDao provideBooksDao(BooksDatabase booksDatabase) {
    // A null DAO from provideBooksDao throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBooksDao(booksDatabase));
  }
}
