package ru.pelraro.cloud.feature.filegrid.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.mediafile.integration.FileGridLogger;

/**
 * Supplies FileGridLogger by calling provideLogger() on the module instance held here.
 */
public final class MediaFileGridModule_ProvideLoggerFactory implements Factory<FileGridLogger> {
    private final MediaFileGridModule module;

    private MediaFileGridModule_ProvideLoggerFactory(MediaFileGridModule module) {
        this.module = module;
    }

    @Override
    public FileGridLogger get() {
        return provideLogger(module);
    }

    public static FileGridLogger provideLogger(MediaFileGridModule instance) {
        // A null from provideLogger() throws here rather than reaching the grid.
        return Preconditions.checkNotNullFromProvides(instance.provideLogger());
    }
}
