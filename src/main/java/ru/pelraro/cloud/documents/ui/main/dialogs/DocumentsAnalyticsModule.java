package ru.pelraro.cloud.documents.ui.main.dialogs;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;

/**
 * Supplies the analytics of the documents dialogs to their view model.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class DocumentsAnalyticsModule {
    private DocumentsAnalyticsModule() {
    }

    @Provides
    static DocumentsAnalytics provideDocumentsAnalytics() {
        return new DocumentsAnalyticsImpl();
    }
}
