package app.books.di;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.viewer.core.data.db.BooksDatabase;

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
public final class DatabaseModule_CreateBooksDatabaseFactory implements Factory<BooksDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_CreateBooksDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BooksDatabase get() {
    return createBooksDatabase(contextProvider.get());
  }

  public static DatabaseModule_CreateBooksDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_CreateBooksDatabaseFactory(contextProvider);
  }

  public static BooksDatabase createBooksDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.createBooksDatabase(context));
  }
}
