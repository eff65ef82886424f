/*
 * Holds one account's tokens, identity and sign-in kind, and maps external names and values onto
 * the AuthType and AccountType enums. Emails are lower-cased on the way in, through both the main
 * constructor and setUserEmail, so stored emails are compared in one case. The copy constructor
 * goes through the main constructor, then copies the fields that constructor doesn't take. Both
 * enums resolve names case-insensitively and fall back to NONE instead of throwing.
 */
package ru.pelraro.cloud.authorization.accountmanager;

import ru.pelraro.id.models.authresult.MailIdAuthType;

public class AuthInfo {

    private String refreshToken;
    private String accessToken;
    private String userName;
    private String userId;
    private String userEmail;

    /**
     * Starts as NONE; only setAuthType and the copy constructor change it.
     */
    private AuthType authType = AuthType.NONE;
    /**
     * Follows authType through setAuthType; the copy constructor is the only place the two can end
     * up different, because it copies each separately.
     */
    private AuthType originalAuthType = AuthType.NONE;
    private AccountType accountType = AccountType.NONE;
    private boolean currentAuthAccount;

    //может быть NULL
    private String authSource;

    public AuthInfo(AuthInfo authInfo) {
        // The account type travels as its enum name and is turned back by parseAccountType, which
        // matches that name case-insensitively, so the value survives the round trip.
        this(authInfo.getUserEmail(), authInfo.getUserName(),
                authInfo.getRefreshToken(), authInfo.getAccessToken(),
                authInfo.getUserId(), authInfo.getAccountType().toString(),
                authInfo.getAuthSource());
        // Set after delegating because the main constructor takes no auth type, original type or
        // current-account flag; calling setAuthType here instead would overwrite the copied
        // original type.
        authType = authInfo.getAuthType();
        originalAuthType = authInfo.getOriginalAuthType();
        currentAuthAccount = authInfo.isCurrentAuthAccount();
    }

    public AuthInfo(String userEmail,
                    String userName,
                    String refreshToken,
                    String accessToken,
                    String userId,
                    String accountType,
                    String authSource) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.userEmail = normalizeEmail(userEmail);
        this.userName = userName;
        this.userId = userId;
        this.authSource = authSource;
        // An unknown or null name yields AccountType.NONE.
        this.accountType = AccountType.parseAccountType(accountType);
    }

    /**
     * Lower-cases with the default locale; null is returned unchanged rather than throwing.
     */
    public static String normalizeEmail(String userEmail) {
        if (userEmail != null) {
            return userEmail.toLowerCase();
        }
        return userEmail;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getAuthSource() {
        return authSource;
    }

    public AuthType getOriginalAuthType() {
        return originalAuthType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCurrentAuthAccount() {
        return currentAuthAccount;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserEmail() {
        return userEmail;
    }

    /** The account's login is its (normalized) email address. */
    public String getLogin() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuthSource(String authSource) {
        this.authSource = authSource;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = normalizeEmail(userEmail);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Leaves out both tokens, the user name, the user id and the auth source, so the text carries
     * only the email, the enum values and the current-account flag.
     */
    public String describe() {
        return "AuthInfo" + '{' +
                ", userEmail='" + userEmail + '\'' +
                ", authType=" + authType +
                ", originalAuthType=" + originalAuthType +
                ", accountType=" + accountType +
                ", currentAuthAccount=" + currentAuthAccount +
                '}';
    }

    /**
     * Sets the original type too, so right after this call getOriginalAuthType equals getAuthType.
     */
    public void setAuthType(AuthType authType) {
        this.authType = authType;
        originalAuthType = authType;
    }

    public void setCurrentAuthAccount(boolean currentAuthAccount) {
        this.currentAuthAccount = currentAuthAccount;
    }

    /**
     * position is 0 for NONE, 1 for each of the seven kinds from PH to YANDEX, 7 for MAILAPP and 8
     * for LINK_AUTH; isSocial is true only for VKID, FB and OK.
     */
    public enum AuthType {

        NONE(0, false),
        PH(1, false),
        MAIL(1, false),
        VKID(1, true),
        FB(1, true),
        OK(1, true),
        GOOGLE(1, false),
        YANDEX(1, false),
        MAILAPP(7, false),
        LINK_AUTH(8, false);

        public final int position;
        private final boolean isSocial;

        AuthType(int position, boolean isSocial) {
            this.position = position;
            this.isSocial = isSocial;
        }

        /**
         * Maps GMAIL to GOOGLE and the six other matching names to the constant of the same name;
         * any other value gives NONE. A null argument throws NullPointerException at the switch.
         */
        public static AuthType convertToAuthType(MailIdAuthType mailIdAuthType) {
            switch (mailIdAuthType) {
                case VKID:
                    return VKID;
                case OK:
                    return OK;
                case MAIL:
                    return MAIL;
                case PH:
                    return PH;
                case GMAIL:
                    return GOOGLE;
                case YANDEX:
                    return YANDEX;
                case FB:
                    return FB;
                default:
                    return NONE;
            }
        }

        /**
         * Linear, case-insensitive match on the constant name; null or unknown text gives NONE
         * because equalsIgnoreCase(null) is false. Example: "vkid" returns VKID.
         */
        public static AuthType find(String name) {
            for (AuthType authType : AuthType.values()) {
                if (authType.name().equalsIgnoreCase(name)) {
                    return authType;
                }
            }
            return NONE;
        }

        public boolean getIsSocial() {
            return isSocial;
        }
    }

    public enum AccountType {
        NONE,
        NOT_MAIL_ACCOUNT,
        REGULAR,
        EXTERNAL,
        SOCIAL,
        PDD;

        /**
         * True for SOCIAL and NOT_MAIL_ACCOUNT only; EXTERNAL, PDD, REGULAR and NONE give false.
         */
        public boolean isSocialOrNotMailAccount() {
            return this == SOCIAL || this == NOT_MAIL_ACCOUNT;
        }

        /**
         * Same rule as AuthType.find: case-insensitive, and NONE for null or unmatched text.
         */
        public static AccountType parseAccountType(String name) {
            for (AccountType accountType : AccountType.values()) {
                if (accountType.name().equalsIgnoreCase(name)) {
                    return accountType;
                }
            }
            return NONE;
        }
    }
}
