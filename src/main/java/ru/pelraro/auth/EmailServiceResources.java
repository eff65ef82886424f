/*
 * Maps each supported mail provider to the settings its login screen needs: a service key, an
 * address suffix, a logo, domain-list array resources, panel flags and error-message strings.
 * Every enum constant goes through the nine-argument constructor, and the shorter constructors
 * fill in defaults. There are two lookups. fromString matches the service key and falls back on
 * the account type, while fromAccount matches the end of an email address against each constant's
 * default domain. Both scan values() in declaration order and stop at the first hit, so the order
 * of the constants decides which of several equal keys or domains wins.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.text.TextUtils;

import ru.pelraro.resources.R;

public class EmailServiceResources {
    /**
     * Logo id for the constants built with showLogo false: every such constant passes it, and
     * every constant with showLogo true passes a real drawable, so check showLogo() before using
     * getLogoResourceId().
     */
    public static final int FAKE_RESOURCE_ID = -1;

    public static enum MailServiceResources {
        GOOGLE("LOGIN_TO_GOOGLE_DOMAIN", true, R.drawable.gmail_logo, "@google.com"),
        OUTLOOK("LOGIN_TO_OUTLOOK_DOMAIN", true, R.drawable.logo_outlook, "@outlook.com"),
        /**
         * Has OUTLOOK's key and domain and differs only in its extra settings. OUTLOOK is declared
         * first, so fromString and fromAccount both return OUTLOOK and never this constant.
         * HOTMAIL_DIRECT and LIVE_DIRECT stand to HOTMAIL and LIVE the same way.
         */
        OUTLOOK_DIRECT("LOGIN_TO_OUTLOOK_DOMAIN", true, R.drawable.logo_outlook, "@outlook.com", R.array.microsoft_domains, R.array.empty, true, R.string.mapp_err_auth_microsoft),
        HOTMAIL("LOGIN_TO_HOTMAIL_DOMAIN", true, R.drawable.logo_hotmail, "@hotmail.com", R.array.microsoft_domains, R.array.empty, true),
        HOTMAIL_DIRECT("LOGIN_TO_HOTMAIL_DOMAIN", true, R.drawable.logo_hotmail, "@hotmail.com", R.array.microsoft_domains, R.array.empty, true, R.string.mapp_err_auth_microsoft),
        LIVE("LOGIN_TO_LIVE_DOMAIN", true, R.drawable.logo_live, "@live.com"),
        LIVE_DIRECT("LOGIN_TO_LIVE_DOMAIN", true, R.drawable.logo_live, "@live.com", R.array.microsoft_domains, R.array.empty, true, R.string.mapp_err_auth_microsoft),

        AOL("LOGIN_TO_AOL_DOMAIN", true, R.drawable.logo_aol, "@aol.com"),
        YAHOO("LOGIN_TO_YAHOO_DOMAIN", true, R.drawable.logo_yahoo, "@yahoo.com"),
        MYCOM("LOGIN_TO_MYCOM_DOMAIN", true, R.drawable.logo_mycom_center, "@my.com"),
        MAILRU("LOGIN_TO_MAILRU_DOMAIN", true, R.drawable.logo_mailru, "@pelraro.ru", R.array.domain_values, R.array.corp_domains, true),
        /**
         * Matched by fromString on its key "pelraro.ru"; its domain equals MAILRU's, which is
         * declared earlier, so fromAccount never returns it.
         */
        MAILRU_DEFAULT("pelraro.ru", true, R.drawable.logo_mailru, "@pelraro.ru", R.array.domain_values, R.array.corp_domains, true),
        /**
         * Of the two lookups only fromString yields it, either by its key "my.com" or as the
         * fallback for the MY_COM account type; its empty domain keeps fromAccount from returning
         * it.
         */
        MYCOM_DEFAULT("my.com", false, FAKE_RESOURCE_ID, ""),
        YEAH("LOGIN_TO_YEAH_DOMAIN", true, R.drawable.logo_yeah, "@yeah.net"),
        MYNET("LOGIN_TO_MYNET_DOMAIN", true, R.drawable.logo_mynet, "@mynet.com"),
        QIP("LOGIN_TO_QIP_DOMAIN", true, R.drawable.logo_qip, "@qip.ru"),
        RAMBLER("LOGIN_TO_RAMBLER_DOMAIN", true, R.drawable.logo_rambler, "@rambler.ru"),
        YANDEX("LOGIN_TO_YANDEX_DOMAIN", true, R.drawable.logo_yandex, "@yandex.ru"),
        SINA("LOGIN_TO_SINA_DOMAIN", true, R.drawable.logo_sina, "@sina.com"),
        COM163("LOGIN_TO_163COM_DOMAIN", true, R.drawable.logo_163, "@163.com"),
        COM126("LOGIN_TO_126COM_DOMAIN", true, R.drawable.logo_126, "@126.com"),
        QQ("LOGIN_TO_QQ_DOMAIN", true, R.drawable.logo_qq, "@qq.com"),

        VIRGILIO("LOGIN_TO_VIRGILIO_DOMAIN", true, R.drawable.img_login_logo_virgilio, "@virgilio.it"),
        LAPOSTE("LOGIN_TO_LAPOSTE_DOMAIN", true, R.drawable.logo_laposte, "@laposte.net"),
        FREE("LOGIN_TO_FREE_DOMAIN", true, R.drawable.logo_free, "@free.fr"),
        ORANGE("LOGIN_TO_ORANGE_DOMAIN", true, R.drawable.logo_orange, "@orange.com"),
        YAHOO_UK("LOGIN_TO_YAHOO_UK_DOMAIN", true, R.drawable.logo_yahoo, "@yahoo.co.uk"),
        BTINTERNET("LOGIN_TO_BTINTERNET_DOMAIN", true, R.drawable.logo_bt, "@btinternet.com"),

        YAHOO_JP("LOGIN_TO_YAHOO_JP_DOMAIN", true, R.drawable.logo_yahoo_jap, "@yahoo.co.jp"),
        DOCOMO("LOGIN_TO_DOCOMO_DOMAIN", true, R.drawable.logo_docomo, "@docomo.ne.jp"),

        IG("LOGIN_TO_IG_DOMAIN", true, R.drawable.logo_lg, "@ig.com.br"),
        YAHOO_BR("LOGIN_TO_YAHOO_BR_DOMAIN", true, R.drawable.logo_yahoo, "@yahoo.com.br"),
        BOL("LOGIN_TO_BOL_DOMAIN", true, R.drawable.logo_bol, "@bol.com.br"),

        YAHOO_CA("LOGIN_TO_YAHOO_CA_DOMAIN", true, R.drawable.logo_yahoo, "@yahoo.ca"),
        SHAW("LOGIN_TO_SHAW_DOMAIN", true, R.drawable.logo_shaw, "@shaw.ca"),
        ROGERS("LOGIN_TO_ROGERS_DOMAIN", true, R.drawable.logo_rogers, "@rogers.com"),

        GMX("LOGIN_TO_DMX_DOMAIN", true, R.drawable.logo_gmx, "@gmx.de"),
        TONLINE("LOGIN_TO_TONLINE_DOMAIN", true, R.drawable.logo_t_online, "@t-online.de"),
        WEBDE("LOGIN_TO_WEB_DOMAIN", true, R.drawable.logo_web, "@web.de"),
        ARCOR("LOGIN_TO_ARCOR_DOMAIN", true, R.drawable.logo_arcor, "@arcor.de"),
        FREENET("LOGIN_TO_FREENET_DOMAIN", true, R.drawable.logo_freenet, "@freenet.de"),

        YAHOO_MX("LOGIN_TO_YAHOO_MX_DOMAIN", true, R.drawable.logo_yahoo, "@yahoo.com.mx"),

        WINDOWSLIVE("LOGIN_TO_LIVE_DOMAIN", true, R.drawable.logo_live, "@windowslive.com"),
        YANDEX_COM("LOGIN_TO_YANDEX_DOMAIN", true, R.drawable.logo_yandex, "@yandex.com"),

        YAHOO_ID("LOGIN_TO_YAHOO_ID_DOMAIN", true, R.drawable.logo_yahoo, "@yahoo.com.id"),
        UKRNET("LOGIN_TO_UKR_DOMAIN", true, R.drawable.logo_ukrnet, "@ukr.net"),
        I_UA("LOGIN_TO_UA_DOMAIN", true, R.drawable.logo_ua, "@i.ua"),
        TUTBY("LOGIN_TO_TUT_DOMAIN", true, R.drawable.logo_tutby, "@tut.by"),
        /**
         * Uses the iol message for both the login and the server error text, as do the four
         * entries after it, which also hide their logo and their domain panel.
         */
        LIBERO("LOGIN_TO_LIBERO_DOMAIN", true, R.drawable.img_login_logo_libero, "@libero.it", R.array.domain_values, R.array.empty, true, R.string.mapp_err_auth_iol,  R.string.mapp_err_auth_iol),

        IOL("LOGIN_TO_IOL_DOMAIN", false, FAKE_RESOURCE_ID, "@iol.it", false, R.string.mapp_err_auth_iol, R.string.mapp_err_auth_iol),
        INWIND("LOGIN_TO_INWIND_DOMAIN", false, FAKE_RESOURCE_ID, "@inwind.it", false, R.string.mapp_err_auth_iol, R.string.mapp_err_auth_iol),
        BLU("LOGIN_TO_BLU_DOMAIN", false, FAKE_RESOURCE_ID, "@blu.it", false, R.string.mapp_err_auth_iol, R.string.mapp_err_auth_iol),
        GIALLO("LOGIN_TO_GIALLO_DOMAIN", false, FAKE_RESOURCE_ID, "@giallo.it", false, R.string.mapp_err_auth_iol, R.string.mapp_err_auth_iol),

        /**
         * EXCHANGE and OTHER have empty domains, so fromAccount skips them; OTHER is what
         * fromAccount returns when no domain matches.
         */
        EXCHANGE("LOGIN_TO_EXCHANGE_DOMAIN", true, R.drawable.logo_exchange, ""),
        OTHER("LOGIN_TO_OTHER_DOMAIN", false, FAKE_RESOURCE_ID, ""),

        WPPL("LOGIN_TO_WP_PL_DOMAIN", true, R.drawable.logo_wppl, "@wp.pl"),
        ALICE("LOGIN_TO_ALICEIT_DOMAIN", true, R.drawable.logo_aliceit, "@tim.it", R.array.alice_domains, R.array.empty, true),

        /**
         * fromString finds it through its own key, but fromAccount never returns it because MAILRU
         * has the same domain and is declared first.
         */
        MAILRU_SIMPLE_LOGIN("SIMPLE_LOGIN_TO_MAILRU", false, FAKE_RESOURCE_ID, "@pelraro.ru", R.array.domain_values, R.array.corp_domains, true);

        private final String mService;
        private final int mLogoResId;
        private final String mDefaultDomain;
        /**
         * Array resource ids of extra domains for this service; a constant that gives none gets
         * R.array.empty for both.
         */
        private final int mAdditionalStableDomains;
        private final int mAdditionalMutableDomains;
        private final boolean mShowDomains;
        private final boolean mShowlogo;
        /**
         * String resource ids returned by getInvalidLoginTextId and getServerLoginErrorTextId; the
         * shorter constructors default them to mapp_err_auth and mapp_server_err_auth.
         */
        private final int mLoginErrorTextId;
        private final int mServerLoginErrorTextId;

        /**
         * Defaults to no extra domain arrays, the domain panel shown and the generic error texts
         * for both errors.
         */
        MailServiceResources(String service, boolean showLogo, int logoResId, String defaultDomain) {
            this(service, showLogo, logoResId, defaultDomain, R.array.empty, R.array.empty, true, R.string.mapp_err_auth, R.string.mapp_server_err_auth);
        }

        /**
         * Same as the four-argument form, but the caller sets showDomains and the login error
         * text; the server error text stays generic.
         */
        MailServiceResources(String service, boolean showLogo, int logoResId, String defaultDomain, boolean showDomains, int loginErrorTextId) {
            this(service, showLogo, logoResId, defaultDomain, R.array.empty, R.array.empty, showDomains, loginErrorTextId, R.string.mapp_server_err_auth);
        }

        MailServiceResources(String service, boolean showLogo, int logoResId, String defaultDomain, boolean showDomains, int loginErrorTextId, int serverLoginErrorTextId) {
            this(service, showLogo, logoResId, defaultDomain, R.array.empty, R.array.empty, showDomains, loginErrorTextId, serverLoginErrorTextId);
        }

        MailServiceResources(String service, boolean showLogo, int logoResId, String defaultDomain, int additionalStableDomains, int additionalMutableDomains, boolean showDomains) {
            this(service, showLogo, logoResId, defaultDomain, additionalStableDomains, additionalMutableDomains, showDomains, R.string.mapp_err_auth, R.string.mapp_server_err_auth);
        }

        MailServiceResources(String service, boolean showLogo, int logoResId, String defaultDomain, int additionalStableDomains,
                             int additionalMutableDomains, boolean showDomains, int loginErrorTextId) {
            this(service, showLogo, logoResId, defaultDomain, additionalStableDomains, additionalMutableDomains, showDomains, loginErrorTextId, R.string.mapp_server_err_auth);
        }

        /**
         * Every other constructor ends here, and this one only stores its arguments.
         */
        MailServiceResources(String service, boolean showLogo, int logoResId, String defaultDomain, int additionalStableDomains,
                             int additionalMutableDomains, boolean showDomains, int loginErrorTextId, int serverLoginErrorTextId) {
            mService = service;
            mLogoResId = logoResId;
            mDefaultDomain = defaultDomain;
            mAdditionalStableDomains = additionalStableDomains;
            mAdditionalMutableDomains = additionalMutableDomains;
            mShowDomains = showDomains;
            mShowlogo = showLogo;
            mLoginErrorTextId = loginErrorTextId;
            mServerLoginErrorTextId = serverLoginErrorTextId;
        }

        public final int getLogoResourceId() {
            return mLogoResId;
        }

        public final String getDefaultDomain() {
            return mDefaultDomain;
        }

        public final boolean showDomainsPanel() {
            return mShowDomains;
        }

        public final int getAdditionalMutableDomains() {
            return mAdditionalMutableDomains;
        }

        public final int getAdditionalStableDomains() {
            return mAdditionalStableDomains;
        }

        public final int getInvalidLoginTextId() {
            return mLoginErrorTextId;
        }

        public final int getServerLoginErrorTextId() {
            return mServerLoginErrorTextId;
        }

        public final String getService() {
            return mService;
        }

        /**
         * Returns the first constant whose service key equals service, in declaration order, so a
         * shared key such as "LOGIN_TO_YANDEX_DOMAIN" gives YANDEX rather than YANDEX_COM. A null
         * or unknown service matches no constant and the lookup falls to accountType: MY_COM gives
         * MYCOM_DEFAULT, MAIL_RU gives MAILRU_DEFAULT, and any other value throws
         * IllegalArgumentException.
         */
        public static MailServiceResources fromString(String service, String accountType) {
            MailServiceResources[] values = values();
            for (int i = 0; i < values.length; i++) {
                if (values[i].mService.equals(service)) {
                    return values[i];
                }
            }
            if (Authenticator.ValidAccountTypes.MY_COM.getValue().equals(accountType)) {
                return MYCOM_DEFAULT;
            }
            if (Authenticator.ValidAccountTypes.MAIL_RU.getValue().equals(accountType)) {
                return MAILRU_DEFAULT;
            }
            throw new IllegalArgumentException("unknow account type=" + accountType);
        }

        public static MailServiceResources fromAccount(String email) {
            MailServiceResources[] values = values();
            for (int i = 0; i < values.length; i++) {
                String defaultDomain = values[i].mDefaultDomain;
                if (email.endsWith(defaultDomain) && !TextUtils.isEmpty(defaultDomain)) {
                    return values[i];
                }
            }
            return OTHER;
        }

        /**
         * True when this constant's default domain appears in the microsoft_domains string array,
         * which is read from the given context's resources on every call.
         */
        public final boolean isMicrosoftDomain(Context context) {
            return java.util.Arrays.asList(context.getResources().getStringArray(R.array.microsoft_domains)).contains(getDefaultDomain());
        }

        /**
         * True for YAHOO, YAHOO_UK, YAHOO_BR, YAHOO_CA, YAHOO_MX and YAHOO_ID; YAHOO_JP is
         * excluded by identity even though its name contains YAHOO.
         */
        public final boolean isYahooDomain() {
            return (name().contains("YAHOO") && this != YAHOO_JP);
        }

        public final boolean isMailDomain() {
            // A substring check, so any domain that contains "@pelraro.ru" also counts.
            return mDefaultDomain != null && mDefaultDomain.contains("@pelraro.ru");
        }

        /**
         * Works from the constant's name like isYahooDomain, so it is true for YANDEX and
         * YANDEX_COM.
         */
        public final boolean isYandexDomain() {
            return name().contains("YANDEX");
        }

        public final boolean showLogo() {
            return mShowlogo;
        }
    }
}
