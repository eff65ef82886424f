/*
 * Fills three fields of an ObjectsFragment from Dagger providers. injectMembers resolves each
 * provider once per call, in a fixed order: thumb binder, objects repository, then the search
 * feature provider. It writes each value through a static setter, and those setters can also be
 * called directly with values that are already built. The third field receives a provider object
 * of another Provider type, not a resolved SearchFeatureInjector, so resolving the search injector
 * is left to the fragment.
 */
package ru.pelraro.cloud.ui.objects.object;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.albums.domain.ObjectsRepository;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class ObjectsFragment_MembersInjector implements MembersInjector<ObjectsFragment> {
  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<ObjectsRepository> objectsRepositoryProvider;

  /**
   * The outer javax Provider yields an inner provider object of a different Provider type, and
   * that inner object is what gets injected.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider;

  public ObjectsFragment_MembersInjector(Provider<ThumbBind> thumbBindProvider,
      Provider<ObjectsRepository> objectsRepositoryProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider) {
    this.thumbBindProvider = thumbBindProvider;
    this.objectsRepositoryProvider = objectsRepositoryProvider;
    this.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
  }

  @Override
  public void injectMembers(ObjectsFragment instance) {
    // get() is called again on every injectMembers call, so scoping of each binding decides
    // whether the fragment sees a shared or a new instance.
    injectThumbBind(instance, thumbBindProvider.get());
    injectObjectsRepository(instance, objectsRepositoryProvider.get());
    injectSearchFeatureInjectorProvider(instance, searchFeatureInjectorProvider.get());
  }

  public static void injectThumbBind(ObjectsFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectObjectsRepository(ObjectsFragment instance,
      ObjectsRepository objectsRepository) {
    instance.objectsRepository = objectsRepository;
  }

  public static void injectSearchFeatureInjectorProvider(ObjectsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider) {
    // The field is named as if it held the injector, but it receives the provider passed in.
    instance.searchFeatureInjector = searchFeatureInjectorProvider;
  }
}
