package team.vk.viewer.core.di;

import android.content.Context;

import app.books.di.DatabaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.core.data.db.BooksDatabase;

public final class DatabaseModule_ProvideBooksDatabaseFactory implements Factory<BooksDatabase> {
  private final Provider<Context> context;

  private DatabaseModule_ProvideBooksDatabaseFactory(Provider<Context> context) {
    this.context = context;
  }

  @Override
  public BooksDatabase get() {
    // A Context is required on every call, since nothing here caches the database.
    return provideBooksDatabase(context.get());
  }

  public static BooksDatabase provideBooksDatabase(Context context) {
    // A null from createBooksDatabase throws here; this factory itself keeps no instance between
    // calls.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.createBooksDatabase(context));
  }
}
