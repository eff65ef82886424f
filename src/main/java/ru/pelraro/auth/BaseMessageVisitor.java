/*
 * Implements every Message.Visitor callback with an empty body. Subclasses override only the
 * callbacks they need, and any message kind they leave alone is ignored without error.
 */
package ru.pelraro.auth;

/**
 * Базовый посетитель, чтобы не дублировать пустые методы
 */
public class BaseMessageVisitor implements Message.Visitor {

    @Override
    public void startOutlookAuth(Message message) {

    }

    /**
     * Left empty here; AuthUIVisitor in BaseAuthActivity overrides it to start authentication.
     */
    @Override
    public void authenticate(Message message) {

    }

    @Override
    public void authenticateOauth(Message message) {

    }

    /**
     * Left empty here; AuthUIVisitor overrides it to pass the message data to onAuthSucceeded.
     */
    @Override
    public void onAuthSucceeded(Message message) {

    }

    @Override
    public void onAuthFailed(Message message) {

    }

    @Override
    public void onAuthError(Message message) {

    }

    @Override
    public void onAuthCancelled(Message message) {

    }

    @Override
    public void startLoginScreen(Message message) {

    }

    /**
     * The four server-settings callbacks below do nothing unless a subclass overrides them.
     */
    @Override
    public void startSendServerSettings(Message message) {

    }

    @Override
    public void onSendServerSettingsSuccess(Message message) {

    }

    @Override
    public void onSendServerSettingsFail(Message message) {

    }

    @Override
    public void onSendServerSettingsStarted(Message message) {

    }

    @Override
    public void onNeedSendServerSettings(Message message) {

    }

    /**
     * The code-auth and SMS callbacks also do nothing by default.
     */
    @Override
    public void startCodeAuth(Message message) {

    }

    @Override
    public void onSmsCodeSendSuccess(Message message) {

    }

    @Override
    public void onSmsCodeSendFail(Message message) {

    }

    @Override
    public void startDoregistration(Message message) {

    }

    @Override
    public void startSecondStep(Message message) {

    }

    @Override
    public void startPickAccount(Message message) {

    }

    /**
     * Provider-specific start callbacks are empty, so a visitor that handles only one provider
     * ignores the others.
     */
    @Override
    public void startGoogleAuth(Message message) {

    }

    @Override
    public void startYandexAuth(Message message) {

    }

    @Override
    public void startYahooAuth(Message message) {

    }

    /**
     * The start-of-authentication notice is ignored by default as well.
     */
    @Override
    public void onAuthStarted(Message message) {

    }
}
