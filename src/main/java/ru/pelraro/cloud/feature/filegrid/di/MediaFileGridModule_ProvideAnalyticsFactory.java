package ru.pelraro.cloud.feature.filegrid.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.mediafile.analytics.FileGridAnalytics;

/**
 * Supplies FileGridAnalytics by calling provideAnalytics() on the module instance held here.
 */
public final class MediaFileGridModule_ProvideAnalyticsFactory implements Factory<FileGridAnalytics> {
    private final MediaFileGridModule module;

    private MediaFileGridModule_ProvideAnalyticsFactory(MediaFileGridModule module) {
        this.module = module;
    }

    @Override
    public FileGridAnalytics get() {
        return provideAnalytics(module);
    }

    public static FileGridAnalytics provideAnalytics(MediaFileGridModule instance) {
        // A null from provideAnalytics() throws here rather than reaching the grid.
        return Preconditions.checkNotNullFromProvides(instance.provideAnalytics());
    }
}
