/*
 * Serves mail accounts kept locally through MailAccountDao. Authorization is not offered by this
 * source.
 */
package ru.pelraro.cloud.data.sources.auth;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import auth.oauth.OAuthSendCodeRequestInfo;

import ru.pelraro.cloud.data.dbs.cloud.db.MailAccountDao;
import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo;

public class MailAccountsLocalDataSource implements MailAccountsDataSource {
    private MailAccountDao dao;

    public MailAccountsLocalDataSource(MailAccountDao dao) {
        this.dao = dao;
    }

    /**
     * Throws when called instead of returning a failing Single, so callers must not send
     * authorization to this source.
     */
    @Override
    public Single<String> authorize(OAuthSendCodeRequestInfo authInfo) {
        //We do not support it
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<ArrayList<MailAccountInfo>> loadAccounts(boolean byTimer) {
        // fromCallable defers the DAO read until subscription and copies the rows into a new
        // ArrayList. An exception from the DAO arrives as an error on the Single.
        return Single.fromCallable(new Callable<ArrayList<MailAccountInfo>>() {
            @Override
            public ArrayList<MailAccountInfo> call() throws Exception {
                return new ArrayList<>(dao.getAccounts());
            }
        });
    }
}
