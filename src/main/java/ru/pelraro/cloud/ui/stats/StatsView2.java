/*
 * View side of a stats page, through which the presenter supplies the two header images and
 * toggles the message area and the share frame.
 */
package ru.pelraro.cloud.ui.stats;

import android.graphics.Bitmap;

import ru.pelraro.cloud.ui.base.MvpView;

public interface StatsView2 extends MvpView<StatsPresenter2>{


    void showImages(Bitmap firstBitmap, Bitmap secondBitmap);

    void hideLoading();

    void setRootVisible(boolean visible);

    void setShareVisible(boolean visible);
}
