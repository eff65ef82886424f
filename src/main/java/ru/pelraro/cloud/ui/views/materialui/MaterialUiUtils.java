/*
 * Declares an empty final class with no members or behaviour.
 */
package ru.pelraro.cloud.ui.views.materialui;

public final class MaterialUiUtils {
}
