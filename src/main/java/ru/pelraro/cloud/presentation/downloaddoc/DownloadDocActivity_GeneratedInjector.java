/*
 * Component contract whose single method injects members into a DownloadDocActivity.
 */
package ru.pelraro.cloud.presentation.downloaddoc;

public interface DownloadDocActivity_GeneratedInjector {
    void injectDownloadDocActivity(DownloadDocActivity downloadDocActivity);
}
