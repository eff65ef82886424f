/*
 * Contract for mail account sources: loadAccounts emits a list asynchronously, and authorize runs
 * an OAuth code request and emits the email that was signed in.
 */
package ru.pelraro.cloud.data.sources.auth;

import io.reactivex.Single;

import java.util.ArrayList;

import auth.oauth.OAuthSendCodeRequestInfo;

import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo;

public interface MailAccountsDataSource {
    Single<ArrayList<MailAccountInfo>> loadAccounts(boolean byTimer);

    /**
     * @return Single which emits authenticated email
     */
    Single<String> authorize(OAuthSendCodeRequestInfo authInfo);
}
