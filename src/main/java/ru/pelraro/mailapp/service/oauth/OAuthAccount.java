package ru.pelraro.mailapp.service.oauth;

/**
 * An account signed in to the mail app, as its account sharing service reports it.
 */
public class OAuthAccount {
    private final String mEmail;
    private final String mName;
    private final String mSurname;
    private final String mAvatarUrl;
    private final int mMonthlyEntranceCount;

    public OAuthAccount(String email, String name, String surname, String avatarUrl, int monthlyEntranceCount) {
        mEmail = email;
        mName = name;
        mSurname = surname;
        mAvatarUrl = avatarUrl;
        mMonthlyEntranceCount = monthlyEntranceCount;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getName() {
        return mName;
    }

    public String getSurname() {
        return mSurname;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    /** How many months of the last year the account was entered in. */
    public int getMonthlyEntranceCount() {
        return mMonthlyEntranceCount;
    }
}
