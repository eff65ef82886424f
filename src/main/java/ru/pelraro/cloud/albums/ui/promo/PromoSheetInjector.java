/*
 * Contract the fragment component must implement so PromoBottomSheetHiltBase.inject can hand it
 * the sheet.
 */
package ru.pelraro.cloud.albums.ui.promo;

public interface PromoSheetInjector {

  void injectSheet(TripsPromoBottomSheet bottomSheet);
}
