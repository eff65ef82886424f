/*
 * Base for single requests whose answer is an e-mail address; subclasses choose the parameter type
 * P and build the request from it.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.HostProvider;

/**
 * get email for given params
 */
public abstract class GetEmailRequest<P> extends SingleRequest<P, GetEmailRequest.Result> {

    public GetEmailRequest(Context context, P params) {
        super(context, params);
    }

    public GetEmailRequest(Context context, P params, HostProvider hostProvider) {
        super(context, params, hostProvider);
    }

    @Override
    public CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        // The executor is looked up by the fixed name NETWORK, so every subclass uses that
        // executor unless it overrides this method.
        return selector.getSingleCommandExecutor("NETWORK");
    }

    /**
     * Immutable holder for the address; it stays null if a subclass passes null.
     */
    public static class Result {
        private final String mEmail;

        public Result(String email) {
            mEmail = email;
        }

        public String getEmail() {
            return mEmail;
        }
    }
}
