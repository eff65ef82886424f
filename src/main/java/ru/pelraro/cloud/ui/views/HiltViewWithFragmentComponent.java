package ru.pelraro.cloud.ui.views;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * View-with-fragment component with no added injectors.
 */
public abstract class HiltViewWithFragmentComponent implements
        ViewWithFragmentComponent,
        GeneratedComponent {
}
