package app.books.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.viewer.core.data.db.BookmarksDao;
import team.vk.viewer.core.data.db.BooksDatabase;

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
public final class DatabaseModule_ProvideBookmarksDaoFactory implements Factory<BookmarksDao> {
  private final Provider<BooksDatabase> booksDatabaseProvider;

  public DatabaseModule_ProvideBookmarksDaoFactory(Provider<BooksDatabase> booksDatabaseProvider) {
    this.booksDatabaseProvider = booksDatabaseProvider;
  }

  @Override
  public BookmarksDao get() {
    return provideBookmarksDao(booksDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideBookmarksDaoFactory create(
      Provider<BooksDatabase> booksDatabaseProvider) {
    return new DatabaseModule_ProvideBookmarksDaoFactory(booksDatabaseProvider);
  }

  public static BookmarksDao provideBookmarksDao(BooksDatabase booksDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBookmarksDao(booksDatabase));
  }
}
