package app.books.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.viewer.core.data.db.BookmarksDao;
import team.vk.viewer.core.data.repositories.BookmarkRepository;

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
public final class ReaderModule_CreateBookmarkRepositoryFactory implements Factory<BookmarkRepository> {
  private final Provider<BookmarksDao> bookmarkDaoProvider;

  public ReaderModule_CreateBookmarkRepositoryFactory(Provider<BookmarksDao> bookmarkDaoProvider) {
    this.bookmarkDaoProvider = bookmarkDaoProvider;
  }

  @Override
  public BookmarkRepository get() {
    return createBookmarkRepository(bookmarkDaoProvider.get());
  }

  public static ReaderModule_CreateBookmarkRepositoryFactory create(
      Provider<BookmarksDao> bookmarkDaoProvider) {
    return new ReaderModule_CreateBookmarkRepositoryFactory(bookmarkDaoProvider);
  }

  public static BookmarkRepository createBookmarkRepository(BookmarksDao bookmarkDao) {
    return Preconditions.checkNotNullFromProvides(ReaderModule.INSTANCE.createBookmarkRepository(bookmarkDao));
  }
}
