/*
 * Injects three dependencies into a DocumentsSearchFragment. injectMembers fetches one value from
 * each stored provider and writes it into the matching field through the static setters, which can
 * also be called individually. Fields are set in a fixed order: csatTriggerManager, thumbBind,
 * then documentsInteractor. If a provider throws, the fields after it stay unset.
 */
package ru.pelraro.cloud.documents.ui.search;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.csat.CSATTriggerManager;
import ru.pelraro.cloud.documents.domain.DocumentsInteractor;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class DocumentsSearchFragment_MembersInjector implements MembersInjector<DocumentsSearchFragment> {
  private final Provider<CSATTriggerManager> csatTriggerManagerProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<DocumentsInteractor> documentsInteractorProvider;

  private DocumentsSearchFragment_MembersInjector(
      Provider<CSATTriggerManager> csatTriggerManagerProvider,
      Provider<ThumbBind> thumbBindProvider,
      Provider<DocumentsInteractor> documentsInteractorProvider) {
    this.csatTriggerManagerProvider = csatTriggerManagerProvider;
    this.thumbBindProvider = thumbBindProvider;
    this.documentsInteractorProvider = documentsInteractorProvider;
  }

  @Override
  public void injectMembers(DocumentsSearchFragment instance) {
    // Every provider's get() runs on each injection, so whether the fragment receives shared or
    // new instances depends on how each one is bound.
    injectCsatTriggerManager(instance, csatTriggerManagerProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    injectDocumentsInteractor(instance, documentsInteractorProvider.get());
  }

  /**
   * Writes straight into the fragment's field, which therefore must be accessible from this
   * package.
   */
  public static void injectCsatTriggerManager(DocumentsSearchFragment instance,
      CSATTriggerManager csatTriggerManager) {
    instance.csatTriggerManager = csatTriggerManager;
  }

  public static void injectThumbBind(DocumentsSearchFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectDocumentsInteractor(DocumentsSearchFragment instance,
      DocumentsInteractor documentsInteractor) {
    instance.documentsInteractor = documentsInteractor;
  }
}
