/*
 * Authenticates a mail account by phone number and SMS code. authenticate picks a path from the
 * credentials bundle: return an account-picker intent for background callers, trade a known phone
 * token for an auth token, log in with the SMS code and decide which returned email to authorize,
 * or request a new code. Each path returns a Bundle with token data, an intent for the login or
 * registration screen, or an errorCode. Every request goes through a host provider that adds a
 * device secret parameter on top of the default one's.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.auth.request.AuthPhoneToken;
import ru.pelraro.auth.request.SendSmsCode;
import ru.pelraro.auth.request.SmsLogin;
import ru.pelraro.data.cmd.server.AuthCommandStatus;
import device.info.DeviceInfo;
import ru.pelraro.device.DeviceSecret;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.NetworkCommandStatus;
import ru.pelraro.resources.R;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "SmsAuthStrategy")
public class SmsAuthStrategy extends AuthStrategy {

    private static final Log LOG = Log.getLog(SmsAuthStrategy.class);

    public SmsAuthStrategy(Authenticator.AuthVisitor visitor) {
        super(visitor);
    }

    @Override
    public Bundle authenticate(Context context, MailAccount account, Bundle optionalCredentials) throws NetworkErrorException {
        // The SMS code arrives under the password key; it and the other values are null when no
        // bundle is given.
        String password = optionalCredentials == null ? null : optionalCredentials.getString("BUNDLE_PARAM_PASSWORD");
        // Written into the caller's own bundle, so the bundle handed to the later steps carries
        // device info.
        if (optionalCredentials != null && !optionalCredentials.containsKey("deviceInfo")) {
            optionalCredentials.putSerializable("deviceInfo", new DeviceInfo(context));
        }
        String phoneToken = optionalCredentials == null ? null : optionalCredentials.getString("phone_token");
        String smsPhone = optionalCredentials == null ? null : optionalCredentials.getString("sms_phone");
        boolean fromBackground = optionalCredentials != null && optionalCredentials.getBoolean("from_background", false);
        // A background request does no network work: it returns errorCode 22 with an intent
        // reopening the login screen in pick-account mode, carrying the phone, code and token
        // collected so far.
        if (fromBackground) {
            Bundle result = new Bundle();
            Bundle options = new Bundle();
            options.putString("sms_phone", smsPhone);
            options.putString("BUNDLE_PARAM_PASSWORD", password);
            options.putString("phone_token", phoneToken);
            options.putString("mailru_accountType", Authenticator.Type.SMS.toString());
            Intent intent = Authenticator.getLoginActivityIntent(context.getPackageName())
                    .putExtra("com.my.auth.PICK_ACCOUNT", options);
            result.putParcelable("intent", intent);
            result.putInt("errorCode", 22);
            return result;
        } else if (!TextUtils.isEmpty(password) && !optionalCredentials.containsKey("request_call")) {
            // With both an account name and a phone token from an earlier login, the SMS login is
            // skipped and the token is traded directly.
            if (!TextUtils.isEmpty(account.name) && !TextUtils.isEmpty(phoneToken)) {
                return retreiveToken(context, account, password, phoneToken, optionalCredentials);
            } else {
                SmsLogin command = new SmsLogin(context, createHostProvider(context, optionalCredentials), smsPhone, password);
                // The returned status is ignored; getAuthToken reads command.getResult(), which
                // relies on this call having run the command to completion.
                AuthorizeTask.wrapWithProgressAndExecute(command, optionalCredentials);
                return getAuthToken(context, account, optionalCredentials, password, smsPhone, command);
            }
        } else {
            // No code yet, or a call was requested: ask the server to send one.
            return sendSmsCode(context, account, optionalCredentials);
        }
    }

    /**
     * Turns the SmsLogin outcome into a result: no emails leads to registration, one remaining
     * email is authorized at once, several produce a picker intent. A rejected login gives
     * errorCode 22; any other failure gives errorCode 23 with a network error message.
     */
    private Bundle getAuthToken(Context context, MailAccount account, Bundle optionalCredentials, String smsCode, String smsPhone, SmsLogin command) throws NetworkErrorException {
        Bundle result = new Bundle();
        CommandStatus resultCommandStatus = (CommandStatus) command.getResult();
        if (resultCommandStatus instanceof CommandStatus.OK) {
            SmsLogin.Result loginResult = (SmsLogin.Result) resultCommandStatus.getData();
            List<String> emailList = loginResult.getEmails();
            String phoneToken = loginResult.getPhoneToken();
            if (emailList.isEmpty()) {
                inflateRegistration(context, result, phoneToken, smsPhone, smsCode);
            } else {
                AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context.getApplicationContext());
                // Drops emails already held on the device as authorized SMS accounts, but never
                // the last one; accounts marked value_unauthorized keep their email. Example:
                // emails [a, b] with an authorized SMS account a leave [b], which is authorized
                // directly; with only [a], a stays and is authorized again.
                for (Account loginedAccount : accountManager.getAccountsByType(account.type)) {
                    if (Authenticator.Type.SMS.toString().equals(accountManager.getUserData(loginedAccount, "type"))) {
                        String key_unauthorized = accountManager.getUserData(loginedAccount, "key_unauthorized");
                        if (!"value_unauthorized".equals(key_unauthorized)) {
                            boolean remove = emailList.contains(loginedAccount.name);
                            if (remove && emailList.size() > 1) {
                                emailList.remove(loginedAccount.name);
                            }
                        }
                    }
                }
                if (emailList.size() == 1) {
                    return retreiveToken(context, new MailAccount(emailList.get(0), account.type), smsCode, phoneToken, optionalCredentials);
                } else {
                    // The picker intent carries what retreiveToken needs once the user chooses:
                    // phone, code, token and the remaining emails.
                    Bundle unauthorizedAccountOptions = new Bundle();
                    unauthorizedAccountOptions.putString("sms_phone", smsPhone);
                    unauthorizedAccountOptions.putString("BUNDLE_PARAM_PASSWORD", smsCode);
                    unauthorizedAccountOptions.putString("phone_token", phoneToken);
                    unauthorizedAccountOptions.putString("mailru_accountType", Authenticator.Type.SMS.toString());
                    unauthorizedAccountOptions.putStringArrayList("emails", new ArrayList<>(emailList));
                    Intent intent = Authenticator.getLoginActivityIntent(context.getPackageName())
                            .putExtra("com.my.auth.PICK_ACCOUNT", unauthorizedAccountOptions);
                    result.putParcelable("intent", intent);
                }
            }
        } else if (resultCommandStatus instanceof NetworkCommandStatus.ERROR_INVALID_LOGIN) {
            result.putInt("errorCode", 22);
        } else {
            result.putInt("errorCode", 23);
            result.putString("errorMessage", context.getString(R.string.authenticator_network_error));
        }
        return result;
    }

    /**
     * Trades the phone token for an auth token for the given account. processAuthResponse builds
     * the result, and the phone from the credentials is added to it, or null without credentials.
     */
    private Bundle retreiveToken(Context context, MailAccount account, String smsCode, String phoneToken, Bundle optionalCredentials) throws NetworkErrorException {
        AuthPhoneToken command = new AuthPhoneToken(context, createHostProvider(context, optionalCredentials), account.name, phoneToken);
        AuthorizeTask.executeProgressCmdWithListeners(command, optionalCredentials);
        Bundle result = processAuthResponse(context, account, smsCode, command);
        String smsPhone = optionalCredentials == null ? null : optionalCredentials.getString("sms_phone");
        result.putString("sms_phone", smsPhone);
        return result;
    }

    /**
     * Fills result with an intent for the registration screen. It nests a second intent for this
     * package's REGISTRATION action carrying the phone, code and token.
     */
    private void inflateRegistration(Context context, Bundle result, String phoneToken, String smsPhone, String smsCode) {
        Intent registrationIntent = new Intent("ru.pelraro.auth.REGISTRATION")
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(context.getPackageName())
                .putExtra("sms_phone", smsPhone)
                .putExtra("sms_code", smsCode)
                .putExtra("phone_token", phoneToken)
                .putExtra("mailru_accountType", Authenticator.Type.SMS.toString());
        Intent intent = Authenticator.getRegistrationActivityIntent(context.getPackageName())
                .putExtra("login_extra_registration", registrationIntent);
        result.putParcelable("intent", intent);
    }

    /**
     * Requests an SMS code, or a call when request_call is true, and always returns an intent to
     * the login screen. The intent carries the status class so the screen can tell outcomes apart,
     * plus code length, wait time and normalized phone on success and on rate limiting.
     */
    private Bundle sendSmsCode(Context context, MailAccount account, Bundle optionalCredentials) {
        String phone = optionalCredentials == null ? null : optionalCredentials.getString("sms_phone");
        boolean requestCall = optionalCredentials == null ? false : optionalCredentials.getBoolean("request_call", false);
        SendSmsCode link = new SendSmsCode(context, createHostProvider(context, optionalCredentials), phone, requestCall);
        CommandStatus sendSmsResult = AuthorizeTask.wrapWithProgressAndExecute(link, optionalCredentials);
        Bundle result = new Bundle();
        Intent intent = Authenticator.getLoginActivityIntent(context.getPackageName())
                .putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, account.name);
        intent.putExtra("sms_code_status", sendSmsResult.getClass());
        if (sendSmsResult instanceof CommandStatus.OK) {
            SendSmsCode.Result data = (SendSmsCode.Result) sendSmsResult.getData();
            intent.putExtra("sms_code_size", data.getSize());
            intent.putExtra("sms_code_wait", data.getWait());
            intent.putExtra("normalized_phone", data.getNormalizedPhone());
        } else if (sendSmsResult instanceof AuthCommandStatus.ERROR_RATE_LIMIT) {
            AuthCommandStatus.ERROR_RATE_LIMIT rateLimitError = (AuthCommandStatus.ERROR_RATE_LIMIT) sendSmsResult;
            int errorCode = rateLimitError.getData().getErrorCode();
            String errorMessage = rateLimitError.getData().getErrorString();
            SendSmsCode.Result data = rateLimitError.result;
            intent.putExtra("errorCode", errorCode);
            intent.putExtra("errorMessage", errorMessage);
            intent.putExtra("sms_code_size", data.getSize());
            intent.putExtra("sms_code_wait", data.getWait());
            intent.putExtra("normalized_phone", data.getNormalizedPhone());
        } else if (sendSmsResult instanceof CommandStatus.ERROR) {
            SendSmsCode.SendSmsError error = (SendSmsCode.SendSmsError) sendSmsResult.getData();
            int errorCode = error.getErrorCode();
            String errorMessage = error.getErrorString();
            intent.putExtra("errorCode", errorCode);
            intent.putExtra("errorMessage", errorMessage);
        } else if (sendSmsResult instanceof NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED) {
            // These last two branches put a string resource id, not text, under errorMessage.
            intent.putExtra("errorCode", 55);
            intent.putExtra("errorMessage", R.string.error_network);
        } else {
            intent.putExtra("errorCode", 19);
            intent.putExtra("errorMessage", R.string.authenticator_error);
        }
        result.putParcelable("intent", intent);
        return result;

    }

    @Override
    protected HostProvider createHostProvider(final Context context, Bundle optionalCredentials) {
        final HostProvider defaultProvider = super.createHostProvider(context, optionalCredentials);
        // Delegates everything to the default provider except platform parameters, where
        // DeviceSecret is appended before the default's own parameters.
        return new HostProvider() {

            @Override
            public Uri.Builder getUrlBuilder() {
                return defaultProvider.getUrlBuilder();
            }

            @Override
            public String getUserAgent() {
                return defaultProvider.getUserAgent();
            }

            @Override
            public void getPlatformSpecificParams(Uri.Builder builder) {
                builder.appendQueryParameter("DeviceSecret", DeviceSecret.getSecret(context));
                defaultProvider.getPlatformSpecificParams(builder);
            }

            @Override
            public void sign(Uri.Builder builder, HostProvider.RequestSigningParams params) {
                defaultProvider.sign(builder, params);
            }
        };
    }

    @Override
    public void onRegisterRequired(Command<?, ?> command, Bundle params) {
        // Only an AuthPhoneToken command is accepted here; any other type fails the cast with
        // ClassCastException.
        mVisitor.visit((AuthPhoneToken) command, params);
    }
}
