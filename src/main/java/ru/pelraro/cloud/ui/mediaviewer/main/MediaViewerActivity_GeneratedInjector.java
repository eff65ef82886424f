/*
 * Injector contract for MediaViewerActivity, which HiltInjectableActivity's generated component is
 * cast to.
 */
package ru.pelraro.cloud.ui.mediaviewer.main;

public interface MediaViewerActivity_GeneratedInjector {
  void injectMediaViewerActivity(MediaViewerActivity mediaViewerActivity);
}
