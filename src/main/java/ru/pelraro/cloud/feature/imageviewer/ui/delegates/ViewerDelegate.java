/*
 * Contract every image viewer delegate follows: a layout id, binding to an inflated root, content,
 * a placeholder, a fade duration and the main view. Factory2 picks the delegate type from the file
 * name.
 */
package ru.pelraro.cloud.feature.imageviewer.ui.delegates;

import android.view.View;

import java.util.Locale;

import ru.pelraro.cloud.utils.FileUtils;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public interface ViewerDelegate {
    int getLayoutId();

    void setContent(Object result, boolean animate);

    void showPlaceholder(FileUtils.IconResources iconResources);

    void bindView(View view);

    long getFadeDuration();

    View getView();

    class Factory2 {
        /**
         * The name is lowercased first, so .HEIC and .GIF match too. A .heic file goes to the URI
         * delegate only when HEIC scaling is off; when it is on, the file falls through to the
         * file-kind check. RemoteParams are read only for .heic names, because of the
         * short-circuit &&. For example, Photo.HEIC with scaling enabled is judged by getFileKind.
         * A null filename throws NullPointerException.
         */
        public static ViewerDelegate create(String filename, Provider<RemoteParams> remoteProvider) {
            filename = filename.toLowerCase();
            ViewerDelegate delegate;
            if (filename.endsWith(".heic")
                    && !remoteProvider.get().isHeicScalingEnabled()) {
                delegate = new UriViewerDelegate();
            } else if (filename.endsWith(".gif")) {
                delegate = new GifViewerDelegate();
            } else {
                int fileKind = FileUtils.getFileKind(filename.toLowerCase(Locale.getDefault()));
                // file kind 3 is shown through Fresco
                if (fileKind == 3) {
                    delegate = new DraweeViewerDelegate();
                } else {
                    // Any other file kind, including unknown ones, gets the zoomable subsampling
                    // viewer.
                    delegate = new SubsamplingViewerDelegate();
                }
            }
            return delegate;
        }
    }
}
