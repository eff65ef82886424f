/*
 * Holds the dialogs view model's fully qualified class name as text.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs;

public final class DocumentsDialogsNames {

    public static String viewModelClassName = "ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsDialogsViewModel";
}
