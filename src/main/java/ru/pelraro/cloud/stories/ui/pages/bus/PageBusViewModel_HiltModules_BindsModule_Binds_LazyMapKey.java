/*
 * Keeps PageBusViewModel's full class name as text for the lazy binds-map key.
 */
package ru.pelraro.cloud.stories.ui.pages.bus;

public final class PageBusViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel";
}
