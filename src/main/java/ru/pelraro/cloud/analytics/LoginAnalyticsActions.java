/*
 * Forwards login success and first-launch tutorial events to Analytics with a debug line each, and
 * maps an authorization type to the name used in analytics events.
 */
package ru.pelraro.cloud.analytics;

import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class LoginAnalyticsActions {

    public static void loginSuccessAction(final String action, final boolean registration) {
        CloudLoggerForJ.cLogT("xxx", () -> "1708 analytics loginSuccessAction " + action);
        Analytics.getInstance().trackLoginSuccessAction(action, registration);
    }

    public static void firstLaunchTutorialAction(final String action) {
        CloudLoggerForJ.cLogT("xxx", () -> "1708 analytics firstLaunchTutorialAction " + action);
        Analytics.getInstance().trackFirstLaunchAction(action);
    }

    public static void showFirstLaunchTutorial(final String source) {
        CloudLoggerForJ.cLogT("xxx", () -> "1708 analytics showFirstLaunchTutorial " + source);
        Analytics.getInstance().trackFirstLaunchShow(source);
    }

    /**
     * OK, VKID and MAILAPP map to fixed names; MAIL depends on the flag, giving "registration" or
     * "login_password". Any other type leaves the result null, so callers must handle a null name,
     * and a null authType throws NullPointerException from the enum switch.
     */
    public static String getAuthTypeAnalyticsName(AuthInfo.AuthType authType, boolean isRegistration) {
        String name = null;
        switch (authType) {
            case OK:
                name = "oauth_ok";
                break;
                
            case VKID:
                name = "vkid";
                break;

            case MAIL:
                name = isRegistration ? "registration" : "login_password";
                break;

            case MAILAPP:
                name = "oauth_mailru";
                break;

            default:
                break;
        }

        return name;
    }

}
