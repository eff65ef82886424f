/*
 * Declares an empty final class with no fields or methods.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

public final class FileDownloadDialogArgs {
}
