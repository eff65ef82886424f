package ru.pelraro.cloud.search.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvidesMultiselectControllerFactory implements Factory<vk.search.torlevan.cloud.ui.multiselect.MultiselectController> {
  private final ru.pelraro.cloud.search.di.module.SearchModule module;

  private SearchModule_ProvidesMultiselectControllerFactory(ru.pelraro.cloud.search.di.module.SearchModule module) {
    this.module = module;
  }

  @Override
  public vk.search.torlevan.cloud.ui.multiselect.MultiselectController get() {
    return providesMultiselectController(module);
  }

  public static vk.search.torlevan.cloud.ui.multiselect.MultiselectController providesMultiselectController(ru.pelraro.cloud.search.di.module.SearchModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMultiselectController());
  }
}
