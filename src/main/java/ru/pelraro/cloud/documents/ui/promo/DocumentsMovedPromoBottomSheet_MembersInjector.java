/*
 * Fills a DocumentsMovedPromoBottomSheet's analytics field: injectMembers takes one value from the
 * stored provider and assigns it through injectAnalytics, which can also be called on its own.
 */
package ru.pelraro.cloud.documents.ui.promo;

import dagger.MembersInjector;
import dagger.internal.Provider;

import app.promo.documentsmigration.PromoDocumentsAnalytics;

public final class DocumentsMovedPromoBottomSheet_MembersInjector implements MembersInjector<DocumentsMovedPromoBottomSheet> {
  private final Provider<PromoDocumentsAnalytics> analyticsProvider;

  private DocumentsMovedPromoBottomSheet_MembersInjector(
      Provider<PromoDocumentsAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(DocumentsMovedPromoBottomSheet instance) {
    // The provider is queried on every injection, so whether instances are shared depends on its
    // binding.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(DocumentsMovedPromoBottomSheet instance, PromoDocumentsAnalytics analytics) {
    instance.analytics = analytics;
  }
}
