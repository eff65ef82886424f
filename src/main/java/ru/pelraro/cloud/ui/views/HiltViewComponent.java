package ru.pelraro.cloud.ui.views;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * View-level component with no added injectors.
 */
public abstract class HiltViewComponent implements
        ViewComponent,
        GeneratedComponent {
}
