/*
 * Sets the files analytics interactor field on an ImagePageViewModel that already exists. The
 * value comes either from the stored provider, through injectMembers, or from a caller of the
 * static helper, as the factory does.
 */
package ru.pelraro.cloud.presentation.imageviewer;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;

public final class ImagePageViewModel_MembersInjector implements MembersInjector<ImagePageViewModel> {
    private final Provider<FilesAnalyticsInteractor> interactorProvider;

    private ImagePageViewModel_MembersInjector(
            Provider<FilesAnalyticsInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public void injectMembers(ImagePageViewModel instance) {
        injectFilesAnalyticsInteractor(instance, interactorProvider.get());
    }

    /**
     * Writes the field directly, so the field must stay reachable from this package, and any
     * earlier value is replaced.
     */
    public static void injectFilesAnalyticsInteractor(ImagePageViewModel instance,
            FilesAnalyticsInteractor filesAnalyticsInteractor) {
        instance.filesAnalyticsInteractor = filesAnalyticsInteractor;
    }
}
