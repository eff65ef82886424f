package ru.pelraro.cloud.ui.views.materialui;

/**
 * A file type's icon entry as the list holders read it: the drawable shown in the row's type icon.
 */
public interface IconResSource {
    int getIconRes();
}
