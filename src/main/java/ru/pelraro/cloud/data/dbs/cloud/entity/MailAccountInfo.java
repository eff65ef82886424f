/*
 * Describes a mail account: email, name, surname, avatar URL, monthly entrance count, auth type
 * and login date. It can be built from Android AccountManager data, from a mail-app OAuthAccount,
 * or from fixed sample arrays. It also converts lists of accounts to and from JSON strings through
 * GsonProvider. No constructor sets id, so it stays 0 unless setId is called.
 */
package ru.pelraro.cloud.data.dbs.cloud.entity;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import json.GsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.utils.AvatarManager;
import ru.pelraro.cloud.utils.NumberUtils;
import ru.pelraro.mailapp.service.oauth.OAuthAccount;

public class MailAccountInfo extends BaseInfo {
    /**
     * Builds one account per entry of the parallel static arrays, with login date 0 and a random
     * entrance count from 5 to 14 (nextInt(10) gives 0..9, plus 5). The list is sorted in
     * ascending order of that count, so the least-used account comes first.
     */
    public static ArrayList<MailAccountInfo> generateFakeAccounts() {
        ArrayList<MailAccountInfo> emails = new ArrayList<>();

        Random random = new Random();

        // The loop bound is emails.length, so names, surNames, avatarUrls and authTypes must have
        // at least as many entries or indexing throws.
        for (int i = 0; i < MailAccountInfo.emails.length; ++i) {
            emails.add(new MailAccountInfo(MailAccountInfo.emails[i],
                    MailAccountInfo.names[i],
                    MailAccountInfo.surNames[i],
                    MailAccountInfo.avatarUrls[i],
                    random.nextInt(10) + 5,
                    authTypes[i],
                    0
            ));
        }
        Collections.sort(emails, (lhs, rhs) -> lhs.getMonthlyEntranceCount() - rhs.getMonthlyEntranceCount());
        return emails;
    }

    /**
     * The five sample arrays are read index by index together; entry i of each belongs to the same
     * account.
     */
    private static String[] emails = {
            "alpha.user@mail.example",
            "beta.user@mail.example",
            "gamma.user@mail.example",
            "delta.user@mail.example",
    };

    private static String[] names = {
            "Peter",
            "Matthew",
            "Steven",
            "Kevin",
    };

    private static String[] surNames = {
            "Jackson",
            "McConaughey",
            "Spielberg",
            "Spacey",
    };

    private static String[] avatarUrls = {
            "1",
            "1",
            "1",
            "1",
    };

    private static AuthInfo.AuthType authTypes[] = {
            AuthInfo.AuthType.MAIL,
            AuthInfo.AuthType.MAIL,
            AuthInfo.AuthType.MAILAPP,
            AuthInfo.AuthType.MAILAPP,
    };

    private long id = 0;
    private String email;
    private String name;
    private String surname;
    private String avatarUrl;
    private int monthlyEntranceCount;
    private AuthInfo.AuthType authType;
    private long loginDate;

    /**
     * Reads the email, user name, token type and auth date that are stored as account user data,
     * and derives the avatar URL from the email and login. The surname is set to an empty string
     * and the entrance count is fixed at 1. The token type picks the AuthType, and the date string
     * is turned into a long by NumberUtils.parseLongSafe.
     */
    public static MailAccountInfo accountToMailAccountInfo(AccountManager manager, Account account) {
        String email = manager.getUserData(account, "user_email");
        String login = manager.getUserData(account, "user_name");
        final String tokenType = manager.getUserData(account, "authTokenType");
        String loginDate = manager.getUserData(account, "auth_date");
        String avatarUrl = AvatarManager.buildAvatarUrl(email, login);
        AuthInfo.AuthType authType;
        authType = AuthInfo.AuthType.find(tokenType);
        return new MailAccountInfo(email, login, "", avatarUrl, 1, authType, NumberUtils.parseLongSafe(loginDate));
    }

    /**
     * Accounts that come from the mail app always get AuthType.MAILAPP and a login date of 0,
     * whatever the OAuthAccount holds.
     */
    public MailAccountInfo(OAuthAccount account) {
        email = account.getEmail();
        name = account.getName();
        surname = account.getSurname();
        avatarUrl = account.getAvatarUrl();
        monthlyEntranceCount = account.getMonthlyEntranceCount();
        authType = AuthInfo.AuthType.MAILAPP;
        loginDate = 0;
    }

    public MailAccountInfo(String email,
                           String name,
                           String surname,
                           String avatarUrl,
                           int monthlyEntranceCount,
                           AuthInfo.AuthType authType,
                           long loginDate) {
        this.email = email;
        this.name = name;
        this.surname = surname;
        this.avatarUrl = avatarUrl;
        this.monthlyEntranceCount = monthlyEntranceCount;
        this.authType = authType;
        this.loginDate = loginDate;
    }

    /**
     * Turns each JSON string back into an account in input order. Strings for which
     * GsonProvider.fromJson returns null are skipped, so the result can be shorter than the input.
     */
    public static ArrayList<MailAccountInfo> deserializeAccounts(List<String> accountsStr) {
        ArrayList<MailAccountInfo> accounts = new ArrayList<>();

        for (String accountStr : accountsStr) {
            MailAccountInfo mailAccountInfo = GsonProvider.fromJson(accountStr, MailAccountInfo.class);
            if (mailAccountInfo != null)
                accounts.add(mailAccountInfo);
        }

        return accounts;
    }

    /**
     * Adds the key to the JSON object only when the value is non-null, so absent fields are left
     * out instead of being written as null.
     */
    private static void putIfNotNull(String json, JSONObject object, Object str) throws JSONException {
        if (str != null)
            object.put(json, str);
    }

    /**
     * Gives one JSON string per account in the same order; deserializeAccounts reverses this.
     */
    public static ArrayList<String> serializeAccounts(List<MailAccountInfo> accounts) {
        ArrayList<String> accountsSerialized = new ArrayList<>();

        for (MailAccountInfo account : accounts) {
            accountsSerialized.add(GsonProvider.toJson(account));
        }

        return accountsSerialized;
    }

    public AuthInfo.AuthType getAuthType() {
        return authType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public long getLoginDate() {
        return loginDate;
    }

    public int getMonthlyEntranceCount() {
        return monthlyEntranceCount;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public void setAuthType(AuthInfo.AuthType authType) {
        this.authType = authType;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoginDate(long loginDate) {
        this.loginDate = loginDate;
    }

    public void setMonthlyEntranceCount(int monthlyEntranceCount) {
        this.monthlyEntranceCount = monthlyEntranceCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
