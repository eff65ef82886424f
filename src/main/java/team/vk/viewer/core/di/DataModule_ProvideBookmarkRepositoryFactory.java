package team.vk.viewer.core.di;

import app.books.di.ReaderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.core.data.db.BookmarksDao;
import team.vk.viewer.core.data.repositories.BookmarkRepository;

public final class DataModule_ProvideBookmarkRepositoryFactory implements Factory<BookmarkRepository> {
  private final Provider<BookmarksDao> bookmarksDao;

  private DataModule_ProvideBookmarkRepositoryFactory(Provider<BookmarksDao> bookmarksDao) {
    this.bookmarksDao = bookmarksDao;
  }

  @Override
  public BookmarkRepository get() {
    // Each get() resolves the DAO again; any sharing depends on how the DAO binding is scoped.
    return provideBookmarkRepository(bookmarksDao.get());
  }

  public static BookmarkRepository provideBookmarkRepository(BookmarksDao bookmarksDao) {
    // A null from createBookmarkRepository fails here with a NullPointerException rather than
    // being injected.
    return Preconditions.checkNotNullFromProvides(ReaderModule.INSTANCE.createBookmarkRepository(bookmarksDao));
  }
}
