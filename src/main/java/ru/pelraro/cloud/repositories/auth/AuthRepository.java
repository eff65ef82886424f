/*
 * Builds the account list offered at sign-in by merging accounts from the system AccountManager
 * with accounts reported by the mail app source, and forwards matching and token requests to that
 * same source. loadAccounts is one Single chain: it reads system accounts into a map keyed by
 * email, adds mail app accounts whose email is not yet present, drops NONE types and sorts the
 * rest. It then caps the non-mail-app accounts at three, clearing session data for each one it
 * removes. findMatchingAccounts reuses loadMailAppAccounts, and getAuthToken calls the source's
 * authorize.
 */
package ru.pelraro.cloud.repositories.auth;

import functions.Function;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import auth.oauth.OAuthSendCodeRequestInfo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import ru.pelraro.cloud.authorization.accountmanager.AccountManagerKt;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo;
import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo;
import ru.pelraro.cloud.data.sources.auth.MailAccountsDataSource;
import ru.pelraro.cloud.utils.DirsProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class AuthRepository {

    private MailAccountsDataSource accountSource;
    /**
     * Supplies mail app accounts for loadAccounts and findMatchingAccounts, and authorizes token
     * requests.
     */
    private MailAccountsDataSource mailAppSource;
    /**
     * Used to reach the ACCOUNT_SERVICE and the SessionInfo instance during loadAccounts.
     */
    private Context context;
    /**
     * Passed to SessionInfo.clearUserData when an account is trimmed from the list.
     */
    private DirsProvider dirsProvider;

    public AuthRepository(Context context, MailAccountsDataSource mailAppSource, MailAccountsDataSource accountSource, DirsProvider dirsProvider) {
        this.accountSource = accountSource;
        this.mailAppSource = mailAppSource;
        this.context = context;
        this.dirsProvider = dirsProvider;
    }

    /**
     * Emits an empty list for a null argument. Otherwise the list holds the given argument once if
     * any mail app account has the same email ignoring case, and is empty if none does. Errors
     * from the mail app source pass through.
     */
    public Single<ArrayList<MailAccountInfo>> findMatchingAccounts(final MailAccountInfo mailAccount) {
        if (mailAccount == null) {
            return Single.just(new ArrayList<MailAccountInfo>());
        } else {
            return loadMailAppAccounts()
                    .map(new Function<ArrayList<MailAccountInfo>, ArrayList<MailAccountInfo>>() {
                        @Override
                        public ArrayList<MailAccountInfo> apply(ArrayList<MailAccountInfo> mailAccountInfos) throws Exception {
                            ArrayList<MailAccountInfo> list = new ArrayList<>();
                            for (MailAccountInfo account : mailAccountInfos) {
                                if (mailAccount.getEmail().equalsIgnoreCase(account.getEmail())) {
                                    list.add(mailAccount);
                                    // Stops at the first match, so the account is never added
                                    // twice.
                                    break;
                                }
                            }
                            return list;
                        }
                    });
        }
    }

    public Single<ArrayList<MailAccountInfo>> loadAccounts() {
        return Single
                .fromCallable(new Callable<Map<String, MailAccountInfo>>() {
                    @Override
                    public Map<String, MailAccountInfo> call() throws Exception {
                        AccountManager am = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
                        Account[] accountsA = AccountManagerKt.getMailCloudAccounts(am);
                        // A null result counts as no system accounts, so the loop below runs zero
                        // times.
                        if (accountsA == null)
                            accountsA = new Account[0];

                        Map<String, MailAccountInfo> map = new HashMap<>();
                        for (Account account : accountsA) {
                            MailAccountInfo mailAccountInfo = MailAccountInfo.accountToMailAccountInfo(am, account);
                            // Keyed by exact email, so if two system accounts share an email, the
                            // later one replaces the earlier.
                            map.put(mailAccountInfo.getEmail(), mailAccountInfo);
                        }
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "AuthStart load success SessionInfo accounts");

                        return map;
                    }
                })
                .map(
                        new Function<Map<String, MailAccountInfo>, ArrayList<MailAccountInfo>>() {
                            @Override
                            public ArrayList<MailAccountInfo> apply(Map<String, MailAccountInfo> userDataHashMap) throws Exception {
                                ArrayList<MailAccountInfo> mailUserDatas = null;
                                try {
                                    // Blocks until the mail app source finishes. Any failure is
                                    // logged and replaced by an empty list, so the system accounts
                                    // are still returned.
                                    mailUserDatas = (ArrayList<MailAccountInfo>) mailAppSource.loadAccounts(true).toFuture().get();
                                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "AuthStart load success MailApp accounts");
                                } catch (Exception e) {
                                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                                    mailUserDatas = new ArrayList<>();
                                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "AuthStart load error MailApp accounts");
                                }

                                // Accounts already known to the system account manager take precedence
                                for (MailAccountInfo mailAccount : mailUserDatas) {
                                    if (userDataHashMap.get(mailAccount.getEmail()) == null) {
                                        userDataHashMap.put(mailAccount.getEmail(), mailAccount);
                                    }
                                }

                                ArrayList<MailAccountInfo> accounts = new ArrayList<>();
                                for (MailAccountInfo mailAccountInfo : userDataHashMap.values()) {
                                    // Accounts of type NONE never reach the result, whichever
                                    // source supplied them.
                                    if (mailAccountInfo.getAuthType() == AuthInfo.AuthType.NONE)
                                        continue;

                                    accounts.add(mailAccountInfo);
                                }

                                // Orders by the auth type's position ascending, then by newest
                                // login date. For two accounts of the same type logged in at 100
                                // and 200, the one at 200 comes first.
                                Collections.sort(accounts,(Comparator<MailAccountInfo>) (a, b) -> {
                                    int c1 = Integer.compare(a.getAuthType().position, b.getAuthType().position);
                                    if (c1 == 0) return Long.compare(b.getLoginDate(), a.getLoginDate());
                                    return c1;
                                });

                                return accounts;
                            }
                        }
                )
                .map(
                        new Function<ArrayList<MailAccountInfo>, ArrayList<MailAccountInfo>>() {
                            @Override
                            public ArrayList<MailAccountInfo> apply(ArrayList<MailAccountInfo> mailAccountInfos) throws Exception {
                                // Lists of up to three accounts are returned untouched, whatever
                                // their types.
                                if (mailAccountInfos.size() <= 3) return mailAccountInfos;
                                SessionInfo sessionInfo = SessionInfo.getInstance(context);
                                int size = 0;
                                Iterator<MailAccountInfo> iter = mailAccountInfos.iterator();
                                while (iter.hasNext()) {
                                    MailAccountInfo mailUserData = iter.next();
                                    // Mail app accounts do not count toward the limit and are
                                    // never removed here.
                                    if (mailUserData.getAuthType() == AuthInfo.AuthType.MAILAPP || mailUserData.getAuthType() == AuthInfo.AuthType.NONE)
                                        continue;
                                    // Counting follows the sorted order, so the fourth and later
                                    // counted accounts are the lowest-ranked. With one MAILAPP and
                                    // four other accounts, the fourth other account has its
                                    // session data cleared and is dropped, leaving four.
                                    if (++size > 3) {
                                        sessionInfo.clearUserData(mailUserData.getEmail(), dirsProvider);

                                        // Removing through the iterator keeps the loop valid while
                                        // the list shrinks.
                                        iter.remove();
                                    }
                                }
                                return mailAccountInfos;
                            }
                        }
                )
                .map(
                        new Function<ArrayList<MailAccountInfo>, ArrayList<MailAccountInfo>>() {
                            @Override
                            public ArrayList<MailAccountInfo> apply(ArrayList<MailAccountInfo> mailAccountInfos) throws Exception {
                                mailAccountInfos.isEmpty();
                                return mailAccountInfos;
                            }
                        }
                );
    }

    public Single<ArrayList<MailAccountInfo>> loadMailAppAccounts() {
        return AuthRepository.this.mailAppSource.loadAccounts(true);
    }

    /**
     * The token comes from the mail app source's authorize call with the given OAuth request info.
     */
    public Single<String> getAuthToken(OAuthSendCodeRequestInfo param) {
        return mailAppSource.authorize(param);
    }
}
