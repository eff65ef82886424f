/*
 * A holder that cannot be instantiated, whose isEnabled check always returns true.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs;

public final class DocumentsDialogFeatureFlags {

    private DocumentsDialogFeatureFlags() {

    }

    public static boolean isEnabled() {
        return true;
    }
}
