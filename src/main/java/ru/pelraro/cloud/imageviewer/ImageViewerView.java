/*
 * View side of the viewer's presenter contract, tied to ImageViewerPresenter2 through
 * ActivityPresenterContract. It can share a CloudFile from a FragmentActivity with sharing
 * analytics and show an error text.
 */
package ru.pelraro.cloud.imageviewer;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.models.snapshot.CloudFile;

import team.vk.sharing.api.analytics.SharingAnalytics;

public interface ImageViewerView extends ActivityPresenterContract<ImageViewerPresenter2> {
    void shareFile(FragmentActivity activity, String initSource, CloudFile file, int placeId, SharingAnalytics sharingAnalytics);

    void showError(String text);
}
