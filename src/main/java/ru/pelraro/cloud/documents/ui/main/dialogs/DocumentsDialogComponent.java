/*
 * Declares the call that fills a DocumentsRecognitionActivatedDialog's dependencies.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs;

public interface DocumentsDialogComponent {
    void inject(DocumentsRecognitionActivatedDialog dialog);
}
