/*
 * Fills the fragment's two @Inject fields from Dagger providers. injectMembers takes one value
 * from each provider and passes it to a static setter, which assigns the fragment's
 * package-visible field directly. No other work is done, so these fields are set only when
 * injection has run.
 */
package ru.pelraro.cloud.ui.objects.attraction;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AttractionsFragment_MembersInjector implements MembersInjector<AttractionsFragment> {
  private final Provider<ThumbBind> thumbBindProvider;

  // The injected value is itself a provider. The fragment calls get() on it only in
  // initSearchMenu, where it checks whether the search feature applies.
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider;

  public AttractionsFragment_MembersInjector(Provider<ThumbBind> thumbBindProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider) {
    this.thumbBindProvider = thumbBindProvider;
    this.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
  }

  @Override
  public void injectMembers(AttractionsFragment instance) {
    // Each call draws a fresh value from thumbBindProvider, so a scoped binding decides whether
    // fragments share one ThumbBind.
    injectThumbBind(instance, thumbBindProvider.get());
    injectSearchFeatureInjectorProvider(instance, searchFeatureInjectorProvider.get());
  }

  @InjectedFieldSignature("ru.pelraro.cloud.ui.objects.attraction.AttractionsFragment.thumbBind")
  public static void injectThumbBind(AttractionsFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  @InjectedFieldSignature("ru.pelraro.cloud.ui.objects.attraction.AttractionsFragment.searchFeatureInjectorProvider")
  public static void injectSearchFeatureInjectorProvider(AttractionsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider) {
    instance.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
  }
}
