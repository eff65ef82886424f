/*
 * The activity's component implements this injection entry point, and
 * MediaFileGridBaseActivity.injectActivity calls it.
 */
package ru.pelraro.cloud.feature.filegrid.ui;

public interface MediaFileGridActivity_GeneratedInjector {
    void injectMediaFileGridActivity(MediaFileGridActivity mediaFileGridActivity);
}
