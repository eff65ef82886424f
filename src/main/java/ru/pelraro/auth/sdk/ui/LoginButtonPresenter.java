/*
 * Presenter contract for a login button: show and hide calls come in, and one of three display
 * states goes back to the view.
 */
package ru.pelraro.auth.sdk.ui;

import android.graphics.Bitmap;

public interface LoginButtonPresenter {

    interface View {

        void updateLoginData(String login, Bitmap avatar);

        void showAccessDenied();

        void showDefault();
    }

    void onShow();

    void onHide();
}
