/*
 * Dagger subcomponent for Hilt's view scope. Its Builder extends ViewComponentBuilder, which lets
 * Hilt create it for injected views.
 */
package ru.pelraro.cloud.ui.views;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class HiltViewComponent implements
        ViewComponent,
        GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ViewComponentBuilder {
  }
}
