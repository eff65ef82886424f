/*
 * The fragment's component implements this injection entry point, and
 * MediaFileGridBaseFragment.inject calls it.
 */
package ru.pelraro.cloud.feature.filegrid.ui;

public interface MediaFileGridFragment_GeneratedInjector {
    void injectMediaFileGridFragment(MediaFileGridFragment mediaFileGridFragment);
}
