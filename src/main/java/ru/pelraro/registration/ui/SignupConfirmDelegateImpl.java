/*
 * Runs the three sign-up confirmation paths (questionnaire data, code with cookie, code with tid)
 * as commands on the default executor and delivers their outcome on the main thread to a
 * ConfirmResultReceiver. The receiver is held only weakly, and the application context is kept
 * instead of the given one. An AuthRequestResult from an OK status goes through
 * RegistrationResultVisitor, which sends both success and failure results to onAccountRegistered;
 * command-level errors and cancellations become onRegistrationFail with a list of errors, a
 * server-error message or null.
 */
package ru.pelraro.registration.ui;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

import ru.pelraro.auth.request.AuthRequestResult;
import ru.pelraro.auth.request.AuthorizeRequestCommand;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelectors;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.registration.request.GetMpopTokenByLibverifyTokenCommandGroup;
import ru.pelraro.registration.request.SecretRegistrationCmd;
import ru.pelraro.registration.request.SignUpWithCookie;

public class SignupConfirmDelegateImpl implements SignupConfirmDelegate {

    /**
     * Weak, so the delegate does not keep the receiver alive; the first path drops results once
     * the receiver is gone.
     */
    private WeakReference<ConfirmResultReceiver> mResultReceiver;
    private Context mAppContext;

    public SignupConfirmDelegateImpl(ConfirmResultReceiver resultReceiver, Context appContext) {
        mResultReceiver = new WeakReference<>(resultReceiver);
        // The application context outlives any activity passed in.
        mAppContext = appContext.getApplicationContext();
    }

    @Override
    public void onStartRegAnketaConfirm(AccountData ad) {
        // This path uses a plain Observer with its own null check on the receiver instead of
        // SignupConfirmObserver.
        new SecretRegistrationCmd(ad, mAppContext)
                .execute(ExecutorSelectors.defaultSelector())
                .observe(Schedulers.mainThread(), new ObservableFuture.Observer<Object>() {
                    @Override
                    public void onCancelled() {
                        ConfirmResultReceiver r = mResultReceiver.get();
                        if (r != null) {
                            // Cancellation reports failure with no error list.
                            r.onRegistrationFail(null);
                        }
                    }

                    @Override
                    public void onDone(Object data) {
                        ConfirmResultReceiver r = mResultReceiver.get();
                        if (r != null) {
                            // OK carries an AuthRequestResult; ERROR passes its list through or
                            // null; a status that is neither triggers no callback.
                            if (data instanceof CommandStatus.OK) {
                                CommandStatus.OK<AuthRequestResult> ok = (CommandStatus.OK<AuthRequestResult>) data;
                                ok.getData().accept(new RegistrationResultVisitor(r));
                            } else if (data instanceof CommandStatus.ERROR) {
                                CommandStatus.ERROR errorCommandStatus = (CommandStatus.ERROR) data;
                                if (errorCommandStatus.getData() instanceof List) {
                                    List<String> errors = (List<String>) errorCommandStatus.getData();
                                    r.onRegistrationFail(errors);
                                } else {
                                    r.onRegistrationFail(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // An exception is reported the same way as a cancellation.
                        onCancelled();
                    }
                });
    }

    @Override
    public void onStartRegTokenConfirm(AccountData ad, String code) {
        // SignupConfirmObserver supplies error and cancel handling; only the OK result is handled
        // here.
        new SignUpWithCookie(mAppContext, ad, code).execute(ExecutorSelectors.defaultSelector())
                .observe(Schedulers.mainThread(), new SignupConfirmObserver(mResultReceiver) {
                    @Override
                    protected void handleOkResult(ConfirmResultReceiver receiver, CommandStatus.OK ok) {
                        ((AuthRequestResult) ok.getData()).accept(new RegistrationResultVisitor(receiver));
                    }
                });
    }

    @Override
    public void onStartRegVerifyConfirm(AccountData ad, String code, String tid) {
        // Same handling as the cookie path, with the tid also passed to the command group.
        new GetMpopTokenByLibverifyTokenCommandGroup(mAppContext, ad, code, tid)
                .execute(ExecutorSelectors.defaultSelector())
                .observe(Schedulers.mainThread(), new SignupConfirmObserver(mResultReceiver) {
                    @Override
                    protected void handleOkResult(ConfirmResultReceiver receiver, CommandStatus.OK ok) {
                        ((AuthRequestResult) ok.getData()).accept(new RegistrationResultVisitor(receiver));
                    }
                });
    }

    /**
     * Both success and failure results go to onAccountRegistered wrapped in
     * RegistrationResultImpl; neither goes to onRegistrationFail.
     */
    private static class RegistrationResultVisitor implements AuthRequestResult.Visitor<Void> {
        private final ConfirmResultReceiver mReceiver;

        RegistrationResultVisitor(ConfirmResultReceiver receiver) {
            mReceiver = receiver;
        }

        @Override
        public Void visit(AuthorizeRequestCommand.SuccessResult result) {
            mReceiver.onAccountRegistered(new RegistrationResultImpl(result));
            return null;
        }

        @Override
        public Void visit(AuthorizeRequestCommand.FailureResult result) {
            mReceiver.onAccountRegistered(new RegistrationResultImpl(result));
            return null;
        }
    }

    /**
     * Unlike the first path, errors without a list map to the SERVERERROR message rather than
     * null.
     */
    private static abstract class SignupConfirmObserver extends AuthResponseObserver<ConfirmResultReceiver, Object> {

        SignupConfirmObserver(WeakReference<ConfirmResultReceiver> receiver) {
            super(receiver);
        }

        @Override
        protected void handleErrorResponse(ConfirmResultReceiver receiver, Object errorCommandStatus) {
            // This type is tested first, so it yields the generic server message whatever data it
            // carries.
            if (errorCommandStatus instanceof CommandStatus.ERROR_WITH_STATUS_CODE) {
                receiver.onRegistrationFail(ErrorStatus.SERVERERROR.getErrorMsg());
            } else if (errorCommandStatus instanceof CommandStatus.ERROR) {
                Object data = ((CommandStatus.ERROR) errorCommandStatus).getData();
                if (data instanceof List) {
                    List<String> errors = (List<String>) data;
                    receiver.onRegistrationFail(errors);
                } else {
                    receiver.onRegistrationFail(ErrorStatus.SERVERERROR.getErrorMsg());
                }
            } else {
                receiver.onRegistrationFail(ErrorStatus.SERVERERROR.getErrorMsg());
            }
        }

        @Override
        protected void handleCancelled(ConfirmResultReceiver receiver) {
            // Cancellation reports failure with null, matching the first path.
            receiver.onRegistrationFail(null);
        }
    }

}
