/*
 * Supplies a BookPageDao: get takes an EpubDatabase from its provider and passes it to
 * provideBooksPageDao, which delegates to EpubDatabaseModule.INSTANCE.
 */
package team.vk.viewer.epub.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.epub.data.db.BookPageDao;
import team.vk.viewer.epub.data.db.EpubDatabase;

public final class EpubDatabaseModule_ProvideBooksPageDaoFactory implements Factory<BookPageDao> {
  private final Provider<EpubDatabase> epubDatabaseProvider;

  private EpubDatabaseModule_ProvideBooksPageDaoFactory(Provider<EpubDatabase> epubDatabaseProvider) {
    this.epubDatabaseProvider = epubDatabaseProvider;
  }

  @Override
  public BookPageDao get() {
    return provideBooksPageDao(epubDatabaseProvider.get());
  }

  public static BookPageDao provideBooksPageDao(EpubDatabase epubDatabase) {
    // checkNotNullFromProvides throws if the module returns null, so no null DAO is handed out.
    return Preconditions.checkNotNullFromProvides(EpubDatabaseModule.INSTANCE.provideBooksPageDao(epubDatabase));
  }
}
