/*
 * Builds ImagePageViewModel instances in two steps. First the constructor takes the application
 * and the metrics tracker. Then the members injector writes the files analytics interactor into a
 * field. Each get call pulls values from all three providers again, so how long those objects live
 * depends on the scope of the providers.
 */
package ru.pelraro.cloud.presentation.imageviewer;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.pelraro.appmetricstracker.api.AppMetricsTracker;
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;

public final class ImagePageViewModel_Factory implements Factory<ImagePageViewModel> {
    private final Provider<Application> applicationProvider;

    private final Provider<AppMetricsTracker> trackerProvider;

    private final Provider<FilesAnalyticsInteractor> interactorProvider;

    private ImagePageViewModel_Factory(Provider<Application> applicationProvider,
            Provider<AppMetricsTracker> trackerProvider,
            Provider<FilesAnalyticsInteractor> interactorProvider) {
        this.applicationProvider = applicationProvider;
        this.trackerProvider = trackerProvider;
        this.interactorProvider = interactorProvider;
    }

    /**
     * Field injection must come after construction, because the interactor is written into the
     * instance that already exists.
     */
    @Override
    public ImagePageViewModel get() {
        ImagePageViewModel instance = newInstance(applicationProvider.get(), trackerProvider.get());
        ImagePageViewModel_MembersInjector.injectFilesAnalyticsInteractor(instance, interactorProvider.get());
        return instance;
    }

    public static ImagePageViewModel newInstance(Application application,
            AppMetricsTracker tracker) {
        return new ImagePageViewModel(application, tracker);
    }
}
