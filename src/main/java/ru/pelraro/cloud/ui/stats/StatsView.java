/*
 * View contract the stats presenter calls back into for errors, progress and sharing the rendered
 * image.
 */
package ru.pelraro.cloud.ui.stats;

import android.graphics.Bitmap;
import android.net.Uri;

import ru.pelraro.cloud.base.ActivityViewContract;

public interface StatsView extends ActivityViewContract<StatsPresenter> {
    void showError();
    void setErrorVisible(boolean visible);
    void showProgress(boolean show);

    void shareImage(Uri uri, Bitmap bitmap);
}
