/*
 * Declares the call that fills a DocumentsMovedPromoBottomSheet's dependencies.
 */
package ru.pelraro.cloud.documents.ui.promo;

public interface DocumentsMovedPromoComponent {
    void inject(DocumentsMovedPromoBottomSheet bottomSheet);
}
