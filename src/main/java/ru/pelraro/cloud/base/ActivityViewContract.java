package ru.pelraro.cloud.base;

import android.os.Bundle;

import ru.pelraro.cloud.ui.base.MvpView;

/**
 * <p/>
 * Communication methods for {@link android.app.Activity}
 * <p/>
 */
public interface ActivityViewContract<P extends ActivityPresenterContract> extends MvpView<P> {
    /**
     * Called after logout with the parameters for the next login; they may be null.
     */
    void processLogoutCompleted(Bundle loginParameters);
}
