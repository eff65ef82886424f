/*
 * Adapts the auth SDK's account callback to a Single emitter, turning SDK results and most errors
 * into a list and clearing the shared holder once the SDK answers.
 */
package ru.pelraro.cloud.data.sources.auth;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.auth.sdk.ResultCallback;
import ru.pelraro.mailapp.service.oauth.OAuthAccount;
import ru.pelraro.mailapp.service.oauth.OperationStatus;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

class MailAppAccountsCallback implements ResultCallback<List<OAuthAccount>, OperationStatus> {
    final SingleEmitter<? super List<OAuthAccount>> emitter;
    private final MailAppAccountsSubscribe subscribe;

    MailAppAccountsCallback(MailAppAccountsSubscribe subscribe,
                            SingleEmitter<? super List<OAuthAccount>> emitter) {
        this.subscribe = subscribe;
        this.emitter = emitter;
    }

    @Override
    public void onError(OperationStatus error) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "AuthStart load MailApp accounts onError");
        subscribe.holder.value = null;

        // A load started by the timer, or a status code other than REMOTE_ERROR, yields an empty
        // list. Only a remote error on a load that was not started by the timer fails the Single.
        if (subscribe.byTimer || error.getCode() != OperationStatus.REMOTE_ERROR.getCode()) {
            emitter.onSuccess(new ArrayList<OAuthAccount>());
        } else {
            emitter.onError(new Exception());
            subscribe.holder.value = null;
        }
    }

    @Override
    public void onResult(List<OAuthAccount> result) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "AuthStart load MailApp accounts onResult");
        emitter.onSuccess(result);
        // Clearing after onSuccess releases the callback, which the holder kept while the request
        // was pending.
        subscribe.holder.value = null;
    }
}
