/*
 * Base fragment for login screens that sends authentication requests to its hosting activity and
 * reacts to the results. sendAuthMessage packs account, password, account type and an optional
 * extra bundle into an AUTHENTICATE Message and hands it to the AuthHost captured in onAttach.
 * Results come back through onMessageHandle, where a nested visitor routes each message kind to an
 * overridable onAuth...2 hook. Those hooks show or hide one lazily built progress dialog and
 * report errors as toasts after telling the activity that auth finished. Messages can only be sent
 * while attached, because the host is cleared on detach.
 */
package ru.pelraro.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ru.pelraro.authorizationsdk.ui.kit.progressbar.ProgressStep;
import ru.pelraro.mailbox.cmd.ProgressObservable;
import ru.pelraro.registration.ui.CustomProgress;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.D, logTag = "BaseAuthFragment")
public abstract class BaseAuthFragment extends Fragment implements AuthHost {
    private static final Log log = Log.getLog(LoginScreenFragment.class);
    private CustomProgress progressDialog;
    private AuthHost listener;
    /**
     * True from onStop until the next onStart, and read through isStopped.
     */
    private boolean stopped = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting context does not implement AuthHost,
        // so every host activity must implement it.
        listener = (AuthHost) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        // The dialog is dismissed before the fragment stops, so it is not left on screen while the
        // fragment is stopped.
        hideProgress();
        super.onStop();
        stopped = true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // When the activity turns fragment animations off, a fake animation
        // with zero duration is supplied instead.
        final Activity activity = getActivity();
        if (activity instanceof FragmentAnimationHost && !((FragmentAnimationHost) activity).areFragmentAnimationsEnabled()) {
            // The anonymous Animation overrides nothing, so it draws no transformation, and a zero
            // duration makes the transition end at once.
            final Animation animation = new Animation() {
            };
            animation.setDuration(0);
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void hideProgress() {
        // progressDialog stays null until showProgress first runs, and dismiss is only called
        // while the dialog is visible.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onMessageHandle(Message message) {
        message.accept(new AuthMessageHandler());
    }

    public AuthHost getListener() {
        return listener;
    }

    protected String getAuthTag() {
        return "Login";
    }

    protected String getLoginHint() {
        // Gives an empty string both when there are no arguments and when the key is absent.
        return getArguments() != null ? getArguments().getString("oauth2_login_hint", "") : "";
    }

    protected void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showError(String error) {
        // The activity is notified before the toast, so every error path also ends the auth flow
        // for the host.
        notifyAuthFinished();
        showToast(error);
    }

    public boolean isStopped() {
        return stopped;
    }

    protected void startAuthFromIntent() {
        String type = getActivity().getIntent().getStringExtra("mailru_accountType");
        // Only OAUTH and OUTLOOK_OAUTH start auth here; any other or missing type does nothing.
        if (isOAuthType(type)) {
            startAuthForType(type, getActivity().getIntent().getStringExtra("add_account_login"));
        }
    }

    protected void notifyAuthFinished() {
        Activity activity = getActivity();
        if (activity instanceof OnAuthFinishedListener) {
            ((OnAuthFinishedListener) activity).onAuthFinished();
        }
    }

    protected void onAuthCancelled2() {
        log.d("onAuthCancelled()");
        hideProgress();
    }

    protected void onAuthStarted2(ProgressObservable<ProgressStep> progressObservable) {
        log.d("onAuthStarted()");
        showProgress(progressObservable);
    }

    protected void onAuthFailed2() {
        log.d("onAuthFailed()");
        hideProgress();
        showAuthError();
    }

    protected void onAuthSucceeded2(Bundle bundle) {
        log.d("onAuthSucceeded()");
    }

    protected void onAuthError2(String error, int errorCode) {
        log.d("onAuthError()");
        hideProgress();
        // A null message falls back to the generic network error text. errorCode is not used here
        // but is passed on so overrides can use it.
        if (error != null) {
            showError(error);
        } else {
            showError(this.getResources().getString(R.string.network_error));
        }
    }

    public void showAuthError() {
        showError(getResources().getString(R.string.mapp_err_auth));
    }

    protected void onProgressCancelled() {
    }

    protected void showProgress(ProgressObservable<ProgressStep> progressObservable) {
        if (progressDialog == null) {
            // Built once and reused by later calls; cancelling it runs onProgressCancelled, which
            // is empty unless a subclass overrides it.
            progressDialog = new CustomProgress(getActivity());
            progressDialog.getTextView().setText(R.string.progress_auth);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    log.d("Auth cancelled");
                    onProgressCancelled();
                }
            });
        }
        if (progressObservable != null) {
            // Each call with a non-null observable registers another listener that feeds progress
            // steps into the same dialog.
            progressObservable.addObserver(new CustomProgress.Listener(progressDialog));
        }
        progressDialog.show();
    }

    public void startAuth(String extra, String bundle, Authenticator.Type oauth) {
        sendAuthMessage(extra, bundle, oauth, null);
    }

    protected boolean isOAuthType(String type) {
        // Compares against the enum names as strings, so a null type gives false.
        return Authenticator.Type.OAUTH.toString().equals(type)
                || Authenticator.Type.OUTLOOK_OAUTH.toString().equals(type);
    }

    protected void startAuthForType(String type, String account) {
        // valueOf throws IllegalArgumentException for a name that is not a Type constant, which is
        // why startAuthFromIntent checks isOAuthType first. The account becomes authAccount and
        // the password is null.
        startAuth(account, null, Authenticator.Type.valueOf(type));
    }

    protected void sendAuthMessage(String account, String password, Authenticator.Type type, Bundle extraBundle) {
        Bundle bundle = new Bundle();
        bundle.putString("authAccount", account);
        bundle.putString("password", password);
        // type must be non-null because toString is called on it.
        bundle.putString("mailru_accountType", type.toString());
        bundle.putBundle("extra_bundle", extraBundle);

        // getListener returns null after onDetach, so calling this while detached throws
        // NullPointerException.
        getListener().onMessageHandle(new Message(Message.Id.AUTHENTICATE, bundle));
    }

    public interface AuthHandler {
        boolean handleAuth(Context context, String account, String password,
                           Authenticator.Type type, String tag);
    }

    public static class DefaultAuthHandler implements AuthHandler {
        @Override
        public boolean handleAuth(Context context, String account, String password,
                                  Authenticator.Type type, String tag) {
            // Declines every request by returning false.
            return false;
        }
    }

    public interface OnAuthFinishedListener {
        void onAuthFinished();
    }

    /**
     * Routes auth-related messages to the fragment's callbacks.
     */
    private class AuthMessageHandler extends BaseMessageVisitor {
        /**
         * Authentication has started.
         */
        @Override
        public void onAuthStarted(Message msg) {
            // The message value is cast unchecked to the progress observable; if it is null, the
            // dialog is shown with no progress listener.
            onAuthStarted2((ProgressObservable<ProgressStep>) msg.getValue());
        }

        /**
         * Authentication was cancelled.
         */
        @Override
        public void onAuthCancelled(Message msg) {
            onAuthCancelled2();
        }

        /**
         * Finish with success.
         */
        @Override
        public void onAuthSucceeded(Message msg) {
            onAuthSucceeded2(msg.getData());
        }

        /**
         * Finish with failure.
         */
        @Override
        public void onAuthFailed(Message msg) {
            onAuthFailed2();
        }

        @Override
        public void onAuthError(Message msg) {
            Bundle data = msg.getData();
            // The error code is -1 when the message has no data or the data lacks errorCode.
            int errorCode = -1;
            if (data != null) {
                errorCode = data.getInt("errorCode", -1);
            }

            // The message value is taken as the error text; a null value leads to the network
            // error string in onAuthError2.
            onAuthError2((String) msg.getValue(), errorCode);
        }
    }
}
