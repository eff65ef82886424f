/*
 * View-scoped subcomponent for views whose context wraps a Hilt fragment, such as views inflated
 * with that fragment's wrapped inflater. Hilt creates it through this Builder.
 */
package ru.pelraro.cloud.ui.views;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class HiltViewWithFragmentComponent implements
        ViewWithFragmentComponent,
        GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ViewWithFragmentComponentBuilder {
  }
}
