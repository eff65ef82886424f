/*
 * Exposes the dialogs view model's fully qualified class name as a string.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs;

public final class DocumentsDialogsViewModelKeys {

    public static String viewModelClassName = "ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsDialogsViewModel";
}
