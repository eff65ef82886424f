/*
 * Sends one PushAuthInfoRequest per check to learn which login options a login has, and turns the
 * result, observed on the main thread, into listener calls. Both check methods hand their listener
 * to the observers inside a WeakReference. checkCodeAuthAvailable reports only a positive answer,
 * while checkSecondStepAvailable reports one outcome for each OK or error answer. Cancellation is
 * ignored by both.
 */
package ru.pelraro.auth;

import android.content.Context;

import java.lang.ref.WeakReference;

import ru.pelraro.auth.request.PushAuthInfoRequest;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelectors;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.registration.ui.AuthResponseObserver;

public class CodeZensaBex {

    public interface SecondStepAvailabilityListener {

        void onSecondStepWithCodeAvailable();

        void onSecondStepAvailable();

        void onImmediateCodeAuthAvailable();

        void onEmailInvalid();

        void onServerError();
    }

    public interface CodeAuthAvailabilityListener {

        void onCodeAuthAvailable();
    }

    private final Context mContext;

    public CodeZensaBex(Context context) {
        // Only the application context is kept, not the context that was passed in.
        mContext = context.getApplicationContext();
    }

    public void checkCodeAuthAvailable(String login, CodeAuthAvailabilityListener listener) {
        new PushAuthInfoRequest(mContext, new PushAuthInfoRequest.Params(login))
                .execute(ExecutorSelectors.defaultSelector())
                .observe(Schedulers.mainThread(), new AuthCodeObserver(new WeakReference<>(listener)));
    }

    public void checkSecondStepAvailable(String login, SecondStepAvailabilityListener listener) {
        new PushAuthInfoRequest(mContext, new PushAuthInfoRequest.Params(login))
                .execute(ExecutorSelectors.defaultSelector())
                .observe(Schedulers.mainThread(), new SecStepObserver(new WeakReference<>(listener)));
    }

    static class AuthCodeObserver extends AuthResponseObserver<CodeAuthAvailabilityListener, CommandStatus<?>> {

        AuthCodeObserver(WeakReference<CodeAuthAvailabilityListener> ref) {
            super(ref);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void handleOkResult(CodeAuthAvailabilityListener delegate, CommandStatus.OK okStatus) {
            PushAuthInfoRequest.Result result = (PushAuthInfoRequest.Result) okStatus.getData();
            // Both flags must be true. Otherwise, and on errors or cancellation, the listener
            // hears nothing.
            if (result.isAvailable() && result.hasPhone()) {
                delegate.onCodeAuthAvailable();
            }
        }

        @Override
        protected void handleCancelled(CodeAuthAvailabilityListener delegate) {
            // no impl
        }

        @Override
        protected void handleErrorResponse(CodeAuthAvailabilityListener delegate, CommandStatus<?> errorStatus) {
            // no flow implementation
        }
    }

    static class SecStepObserver extends AuthResponseObserver<SecondStepAvailabilityListener, CommandStatus<?>> {

        SecStepObserver(WeakReference<SecondStepAvailabilityListener> ref) {
            super(ref);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void handleOkResult(SecondStepAvailabilityListener delegate, CommandStatus.OK okStatus) {
            final PushAuthInfoRequest.Result result = (PushAuthInfoRequest.Result) okStatus.getData();
            // Checks run in order and the first match wins: a missing email, then an SMS or PUSH
            // type, then availability together with a phone. For example, an existing email with
            // another type that is available but has no phone ends in onSecondStepAvailable.
            if (!result.isEmailExists()) {
                delegate.onEmailInvalid();
                return;
            }
            final PushAuthInfoRequest.Result.AuthType type = result.getType();
            if (type == PushAuthInfoRequest.Result.AuthType.SMS || type == PushAuthInfoRequest.Result.AuthType.PUSH) {
                delegate.onImmediateCodeAuthAvailable();
                return;
            }
            if (result.isAvailable() && result.hasPhone()) {
                delegate.onSecondStepWithCodeAvailable();
            } else {
                delegate.onSecondStepAvailable();
            }
        }

        @Override
        protected void handleCancelled(SecondStepAvailabilityListener delegate) {
            // default do nothing
        }

        @Override
        protected void handleErrorResponse(SecondStepAvailabilityListener delegate, CommandStatus<?> errorStatus) {
            // Every error status maps to onServerError, whatever its kind.
            delegate.onServerError();
        }
    }
}
