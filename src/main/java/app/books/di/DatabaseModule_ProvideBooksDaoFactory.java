package app.books.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.viewer.core.data.db.BooksDao;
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
public final class DatabaseModule_ProvideBooksDaoFactory implements Factory<BooksDao> {
  private final Provider<BooksDatabase> booksDatabaseProvider;

  public DatabaseModule_ProvideBooksDaoFactory(Provider<BooksDatabase> booksDatabaseProvider) {
    this.booksDatabaseProvider = booksDatabaseProvider;
  }

  @Override
  public BooksDao get() {
    return provideBooksDao(booksDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideBooksDaoFactory create(
      Provider<BooksDatabase> booksDatabaseProvider) {
    return new DatabaseModule_ProvideBooksDaoFactory(booksDatabaseProvider);
  }

  public static BooksDao provideBooksDao(BooksDatabase booksDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBooksDao(booksDatabase));
  }
}
