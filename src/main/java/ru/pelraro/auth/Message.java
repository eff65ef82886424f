package ru.pelraro.auth;

import android.os.Bundle;

/**
 * A message between the auth screens and their host: an id, an optional data bundle and an
 * optional value. {@link #accept(Visitor)} calls the visitor callback named by the id.
 */
public class Message {

    public enum Id {
        START_OUTLOOK_AUTH,
        AUTHENTICATE,
        AUTHENTICATE_OAUTH,
        ON_AUTH_SUCCEEDED,
        ON_AUTH_FAILED,
        ON_AUTH_ERROR,
        ON_AUTH_CANCELLED,
        START_LOGIN_SCREEN,
        START_SEND_SERVER_SETTINGS,
        ON_SEND_SERVER_SETTINGS_SUCCESS,
        ON_SEND_SERVER_SETTINGS_FAIL,
        ON_SEND_SERVER_SETTINGS_STARTED,
        ON_NEED_SEND_SERVER_SETTINGS,
        START_CODE_AUTH,
        ON_SMS_CODE_SEND_SUCCESS,
        ON_SMS_CODE_SEND_FAIL,
        START_DOREGISTRATION,
        START_SECOND_STEP,
        START_PICK_ACCOUNT,
        START_GOOGLE_AUTH,
        START_YANDEX_AUTH,
        START_YAHOO_AUTH,
        ON_AUTH_STARTED
    }

    public interface Visitor {
        void startOutlookAuth(Message message);

        void authenticate(Message message);

        void authenticateOauth(Message message);

        void onAuthSucceeded(Message message);

        void onAuthFailed(Message message);

        void onAuthError(Message message);

        void onAuthCancelled(Message message);

        void startLoginScreen(Message message);

        void startSendServerSettings(Message message);

        void onSendServerSettingsSuccess(Message message);

        void onSendServerSettingsFail(Message message);

        void onSendServerSettingsStarted(Message message);

        void onNeedSendServerSettings(Message message);

        void startCodeAuth(Message message);

        void onSmsCodeSendSuccess(Message message);

        void onSmsCodeSendFail(Message message);

        void startDoregistration(Message message);

        void startSecondStep(Message message);

        void startPickAccount(Message message);

        void startGoogleAuth(Message message);

        void startYandexAuth(Message message);

        void startYahooAuth(Message message);

        void onAuthStarted(Message message);
    }

    private final Id id;
    private final Bundle data;
    private final Object value;

    public Message(Id id, Bundle data) {
        this(id, data, null);
    }

    public Message(Id id, Bundle data, Object value) {
        this.id = id;
        this.data = data;
        this.value = value;
    }

    public Bundle getData() {
        return data;
    }

    public Object getValue() {
        return value;
    }

    public void accept(Visitor visitor) {
        switch (id) {
            case START_OUTLOOK_AUTH:
                visitor.startOutlookAuth(this);
                break;
            case AUTHENTICATE:
                visitor.authenticate(this);
                break;
            case AUTHENTICATE_OAUTH:
                visitor.authenticateOauth(this);
                break;
            case ON_AUTH_SUCCEEDED:
                visitor.onAuthSucceeded(this);
                break;
            case ON_AUTH_FAILED:
                visitor.onAuthFailed(this);
                break;
            case ON_AUTH_ERROR:
                visitor.onAuthError(this);
                break;
            case ON_AUTH_CANCELLED:
                visitor.onAuthCancelled(this);
                break;
            case START_LOGIN_SCREEN:
                visitor.startLoginScreen(this);
                break;
            case START_SEND_SERVER_SETTINGS:
                visitor.startSendServerSettings(this);
                break;
            case ON_SEND_SERVER_SETTINGS_SUCCESS:
                visitor.onSendServerSettingsSuccess(this);
                break;
            case ON_SEND_SERVER_SETTINGS_FAIL:
                visitor.onSendServerSettingsFail(this);
                break;
            case ON_SEND_SERVER_SETTINGS_STARTED:
                visitor.onSendServerSettingsStarted(this);
                break;
            case ON_NEED_SEND_SERVER_SETTINGS:
                visitor.onNeedSendServerSettings(this);
                break;
            case START_CODE_AUTH:
                visitor.startCodeAuth(this);
                break;
            case ON_SMS_CODE_SEND_SUCCESS:
                visitor.onSmsCodeSendSuccess(this);
                break;
            case ON_SMS_CODE_SEND_FAIL:
                visitor.onSmsCodeSendFail(this);
                break;
            case START_DOREGISTRATION:
                visitor.startDoregistration(this);
                break;
            case START_SECOND_STEP:
                visitor.startSecondStep(this);
                break;
            case START_PICK_ACCOUNT:
                visitor.startPickAccount(this);
                break;
            case START_GOOGLE_AUTH:
                visitor.startGoogleAuth(this);
                break;
            case START_YANDEX_AUTH:
                visitor.startYandexAuth(this);
                break;
            case START_YAHOO_AUTH:
                visitor.startYahooAuth(this);
                break;
            case ON_AUTH_STARTED:
                visitor.onAuthStarted(this);
                break;
        }
    }
}
