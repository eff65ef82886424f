/*
 * Supplies a TextHighlightsDao: get takes an EpubDatabase from its provider and passes it to
 * provideTextHighlightsDao, which delegates to EpubDatabaseModule.INSTANCE.
 */
package team.vk.viewer.epub.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.epub.data.db.EpubDatabase;
import team.vk.viewer.epub.data.db.TextHighlightsDao;

public final class EpubDatabaseModule_ProvideTextHighlightsDaoFactory implements Factory<TextHighlightsDao> {
  private final Provider<EpubDatabase> epubDatabaseProvider;

  private EpubDatabaseModule_ProvideTextHighlightsDaoFactory(
      Provider<EpubDatabase> epubDatabaseProvider) {
    this.epubDatabaseProvider = epubDatabaseProvider;
  }

  @Override
  public TextHighlightsDao get() {
    return provideTextHighlightsDao(epubDatabaseProvider.get());
  }

  public static TextHighlightsDao provideTextHighlightsDao(EpubDatabase epubDatabase) {
    // If the module returns null, checkNotNullFromProvides throws instead of handing out a null
    // DAO.
    return Preconditions.checkNotNullFromProvides(EpubDatabaseModule.INSTANCE.provideTextHighlightsDao(epubDatabase));
  }
}
