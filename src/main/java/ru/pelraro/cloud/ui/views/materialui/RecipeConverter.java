package ru.pelraro.cloud.ui.views.materialui;

/**
 * A media cell that can show selection: switched into selection mode, then checked or unchecked,
 * with or without animation.
 */
public interface RecipeConverter {
    void setSelectionMode(boolean selectionMode);

    void setChecked(boolean checked, boolean animation);
}
