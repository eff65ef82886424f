/*
 * Binds to a service each time the button is shown and unbinds when it is hidden, turning the
 * result passed to onResult into one of the view's three display states. onShow starts the work
 * and onHide releases the connection that onShow created. The view is held through a weak
 * reference, so a result that arrives after the view is gone is dropped.
 */
package ru.pelraro.auth.sdk.ui;

import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import ru.pelraro.auth.sdk.MailRuAuthSdk;
import ru.pelraro.f.a.a.d;
import ru.pelraro.f.a.a.e;
import ru.pelraro.f.a.a.g;
import ru.pelraro.f.a.a.h;

class LoginButtonPresenterImpl implements LoginButtonPresenter, h<e> {

    @NonNull
    private final WeakReference<View> mView;
    @NonNull
    private final Context mContext;
    /**
     * Replaced on every onShow and null until the first one.
     */
    private d mServiceConnection;

    public LoginButtonPresenterImpl(@NonNull View view, @NonNull Context context) {
        mView = new WeakReference<>(view);
        mContext = context;
    }

    @Override
    public void onHide() {
        // Nothing has been bound before the first onShow, so there is nothing to release then.
        if (mServiceConnection != null) {
            mContext.unbindService(mServiceConnection);
        }
    }

    @Override
    public void onShow() {
        performDataRequest();
    }

    private void performDataRequest() {
        // The presenter itself and the SDK's main-thread executor are handed to the new
        // connection, and any earlier connection reference is overwritten.
        mServiceConnection = new d(this, MailRuAuthSdk.getInstance().getMainThreadExecutor());
        boolean bounded = mContext.bindService(mServiceConnection.a(), mServiceConnection, Context.BIND_AUTO_CREATE);
        // A false return means the service could not be bound, so the view is set to its default
        // state at once instead of staying in whatever state it was in.
        if (!bounded) {
            View view = mView.get();
            if (view != null) {
                view.showDefault();
            }
        }
    }

    @Override
    public void onResult(e result, g status) {
        // The view may have been collected since the request began; in that case the result is
        // ignored.
        View view = mView.get();
        if (view == null) {
            return;
        }
        // Only RESULT_OK supplies login data. ACCESS_DENIED has its own state, while NO_ACCOUNTS
        // and every other status fall back to the default look.
        switch (status) {
            case RESULT_OK:
                view.updateLoginData(result.a, result.b);
                break;
            case NO_ACCOUNTS:
                view.showDefault();
                break;
            case ACCESS_DENIED:
                view.showAccessDenied();
                break;
            default:
                view.showDefault();
                break;
        }
    }
}
