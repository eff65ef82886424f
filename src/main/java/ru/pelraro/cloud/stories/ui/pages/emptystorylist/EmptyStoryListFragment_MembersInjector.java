/*
 * Fills the three injected fields of an EmptyStoryListFragment. injectMembers pulls one value from
 * each provider and hands it to the matching static setter. The static setters can also be called
 * alone to set a single field. The fragment fields must be reachable from this package, because
 * the setters write them directly rather than through methods.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

public final class EmptyStoryListFragment_MembersInjector implements MembersInjector<EmptyStoryListFragment> {
  /**
   * Each provider is queried on every injectMembers call. Whether that yields a shared or a fresh
   * object depends on the binding's scope, not on this class.
   */
  private final Provider<StoriesFeatureDependencies> storiesFeatureDependenciesProvider;

  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  /**
   * All three providers are required. A null one only fails later, when injectMembers calls get on
   * it.
   */
  private EmptyStoryListFragment_MembersInjector(
      Provider<StoriesFeatureDependencies> storiesFeatureDependenciesProvider,
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider) {
    this.storiesFeatureDependenciesProvider = storiesFeatureDependenciesProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
  }

  @Override
  public void injectMembers(EmptyStoryListFragment instance) {
    // Fields are set in this fixed order: feature dependencies, read delegate, write delegate. If
    // a provider throws, the fields after it stay unset.
    injectStoriesFeatureDependencies(instance, storiesFeatureDependenciesProvider.get());
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegateProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null clears the field.
   */
  public static void injectStoriesFeatureDependencies(EmptyStoryListFragment instance,
      StoriesFeatureDependencies storiesFeatureDependencies) {
    instance.storiesFeatureDependencies = storiesFeatureDependencies;
  }

  /**
   * Sets only the read-storage delegate and leaves the other fields as they were.
   */
  public static void injectReadStoragePermissionsDelegate(EmptyStoryListFragment instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }

  /**
   * Sets only the write-storage delegate. Like the others, it overwrites any earlier value.
   */
  public static void injectWriteStoragePermissionsDelegate(EmptyStoryListFragment instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }
}
