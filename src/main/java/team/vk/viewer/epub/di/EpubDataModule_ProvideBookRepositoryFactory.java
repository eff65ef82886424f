/*
 * Supplies a BookPageRepository: get takes a BookPageDao from its provider and passes it to
 * provideBookRepository, which delegates to EpubDataModule.INSTANCE.
 */
package team.vk.viewer.epub.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.epub.data.bookpage.BookPageRepository;
import team.vk.viewer.epub.data.db.BookPageDao;

public final class EpubDataModule_ProvideBookRepositoryFactory implements Factory<BookPageRepository> {
  private final Provider<BookPageDao> bookPageDaoProvider;

  private EpubDataModule_ProvideBookRepositoryFactory(Provider<BookPageDao> bookPageDaoProvider) {
    this.bookPageDaoProvider = bookPageDaoProvider;
  }

  @Override
  public BookPageRepository get() {
    return provideBookRepository(bookPageDaoProvider.get());
  }

  public static BookPageRepository provideBookRepository(BookPageDao bookPageDao) {
    // checkNotNullFromProvides throws when the module returns null, so callers never get a null
    // repository.
    return Preconditions.checkNotNullFromProvides(EpubDataModule.INSTANCE.provideBookRepository(bookPageDao));
  }
}
