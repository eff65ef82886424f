/*
 * Stores each token pair received for the send, move and bounce operations on one fixed account.
 * The session and settings tokens are packed into a single string and saved as that account's auth
 * token under an operation-specific type, so the three pairs are kept apart.
 */
package ru.pelraro.auth;

import android.accounts.Account;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Default implementation of {@link TokenParser.TokenPairListener}
 * with default behaviour: just set packed tokens pair
 */
@LogConfig(logLevel = Level.V, logTag = "DefaultTokenPairListener")
public class DefaultTokenPairListener implements TokenParser.TokenPairListener {

    private static final Log LOG = Log.getLog(DefaultTokenPairListener.class);

    private final AccountManagerWrapper mManager;
    private final Account mAccount;

    public DefaultTokenPairListener(AccountManagerWrapper am, Account account) {
        mManager = am;
        mAccount = account;
    }

    @Override
    public void setSendTokensPair(String sessionToken, String oauthSettingsToken) {
        setPackedToken(sessionToken, oauthSettingsToken, "ru.pelraro.security.sent");
    }

    @Override
    public void setMoveTokensPair(String sessionToken, String oauthSettingsToken) {
        setPackedToken(sessionToken, oauthSettingsToken, "ru.pelraro.security.move");
    }

    @Override
    public void setBounceTokensPair(String sessionToken, String oauthSettingsToken) {
        setPackedToken(sessionToken, oauthSettingsToken, "ru.pelraro.security.bounce");
    }

    private void setPackedToken(String sessionToken, String oauthSettingsToken, String tokenType) {
        // MailAccountConstants.packTokens decides how the two tokens are joined; this method only
        // stores the packed result.
        String packedToken = MailAccountConstants.packTokens(sessionToken, oauthSettingsToken);
        mManager.setAuthToken(mAccount, tokenType, packedToken);
    }
}
