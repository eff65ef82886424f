/*
 * Injector contract for MediaViewerFragment, which HiltInjectableFragment's generated component is
 * cast to.
 */
package ru.pelraro.cloud.ui.mediaviewer.main;

public interface MediaViewerFragment_GeneratedInjector {
  void injectMediaViewerFragment(MediaViewerFragment mediaViewerFragment);
}
