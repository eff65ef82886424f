/*
 * Fills the four injectable fields of a TripsPromoBottomSheet from Dagger providers. injectMembers
 * pulls one value from each provider and writes it through the static setters. Alias setters
 * forward to the same fields, so provider and field names differ: navigatorProvider fills
 * analytics, promoInteractorProvider fills ctaClicked, and coroutineScopeProvider fills
 * applicationScope.
 */
package ru.pelraro.cloud.albums.ui.promo;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.albums.promo.TripsPromoAnalytics;

import ru.pelraro.cloud.albums.domain.promo.ResetPromoUseCase;
import ru.pelraro.cloud.uikit.config.ThemeProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripsPromoBottomSheet_MembersInjector implements MembersInjector<TripsPromoBottomSheet> {
  private final Provider<TripsPromoAnalytics> navigatorProvider;

  private final Provider<ResetPromoUseCase> promoInteractorProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<ThemeProvider> themeProviderSource;

  private TripsPromoBottomSheet_MembersInjector(Provider<TripsPromoAnalytics> navigatorProvider,
      Provider<ResetPromoUseCase> promoInteractorProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<ThemeProvider> themeProviderSource) 
       {
    this.navigatorProvider = navigatorProvider;
    this.promoInteractorProvider = promoInteractorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.themeProviderSource = themeProviderSource;
  }

  // Calls get() on every provider at each injection and assigns in a fixed order: analytics,
  // ctaClicked, applicationScope, themeProvider.
  @Override
  public void injectMembers(TripsPromoBottomSheet instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectPromoInteractor(instance, promoInteractorProvider.get());
    injectCoroutineScope(instance, coroutineScopeProvider.get());
    injectThemeProvider(instance, themeProviderSource.get());
  }

  // Forwards to injectNavigator; both write the analytics field.
  public static void injectAnalytics(TripsPromoBottomSheet instance, TripsPromoAnalytics analytics) {
    injectNavigator(instance, analytics);
  }

  // Assigns the field directly, so analytics must be accessible from this package.
  public static void injectNavigator(TripsPromoBottomSheet instance,
      TripsPromoAnalytics navigator) {
    instance.analytics = navigator;
  }

  // Forwards to injectCoroutineScope; both write applicationScope.
  public static void injectApplicationScope(TripsPromoBottomSheet instance, CoroutineScope applicationScope) {
    injectCoroutineScope(instance, applicationScope);
  }

  public static void injectCoroutineScope(TripsPromoBottomSheet instance,
      CoroutineScope coroutineScope) {
    instance.applicationScope = coroutineScope;
  }

  // Forwards to injectPromoInteractor; both write ctaClicked.
  public static void injectCtaClicked(TripsPromoBottomSheet instance, ResetPromoUseCase ctaClicked) {
    injectPromoInteractor(instance, ctaClicked);
  }

  public static void injectPromoInteractor(TripsPromoBottomSheet instance,
      ResetPromoUseCase promoInteractor) {
    instance.ctaClicked = promoInteractor;
  }

  public static void injectThemeProvider(TripsPromoBottomSheet instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
