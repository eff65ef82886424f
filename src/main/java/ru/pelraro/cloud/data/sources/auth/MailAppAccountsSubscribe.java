/*
 * Single source for the mail app's accounts: on each subscription it makes a callback bound to the
 * emitter, stores it in the shared holder and starts the SDK load. byTimer and the holder are read
 * by MailAppAccountsCallback when the SDK answers.
 */
package ru.pelraro.cloud.data.sources.auth;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

import holders.ResultHolder;

import ru.pelraro.auth.sdk.AuthSdk;
import ru.pelraro.auth.sdk.ResultCallback;
import ru.pelraro.mailapp.service.oauth.OAuthAccount;
import ru.pelraro.mailapp.service.oauth.OperationStatus;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

class MailAppAccountsSubscribe implements SingleOnSubscribe<List<OAuthAccount>> {
    final ResultHolder<ResultCallback<List<OAuthAccount>, OperationStatus>> holder;
    final boolean byTimer;
    final MailAccountsMailAppDataSource dataSource;

    MailAppAccountsSubscribe(MailAccountsMailAppDataSource dataSource,
                             ResultHolder<ResultCallback<List<OAuthAccount>, OperationStatus>> holder,
                             boolean byTimer) {
        this.dataSource = dataSource;
        this.holder = holder;
        this.byTimer = byTimer;
    }

    @Override
    public void subscribe(SingleEmitter<List<OAuthAccount>> e) throws Exception {
        // A fresh callback per subscription, so each emitter gets only its own result.
        ResultCallback<List<OAuthAccount>, OperationStatus> callback = new MailAppAccountsCallback(this, e);
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "AuthStart load MailApp accounts subscribe");
        // The callback is stored before the SDK call, so it is in the holder even if the SDK
        // answers straight away, and it stays there until the callback or the mapper clears it.
        this.holder.value = callback;
        AuthSdk.getInstance().loadAccounts(callback);
    }
}
