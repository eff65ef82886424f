/*
 * Sends a request with no parameters to the signup confirm path on the registration host and
 * ignores the reply body.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import res.StringRes;

import ru.pelraro.auth.request.SingleRequest;
import ru.pelraro.mailbox.cmd.EmptyResult;
import ru.pelraro.network.ApiPath;
import ru.pelraro.network.DefaultHostProvider;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@ApiPath(pathSegments = {"api", "v1", "user", "signup", "confirm"})
@LogConfig(logLevel = Level.V, logTag = "RegCapchaCmd")
public class RegCaptchaCmd extends SingleRequest<Void, EmptyResult> {
    private static final Log LOG = Log.getLog(RegCaptchaCmd.class);

    public RegCaptchaCmd(Context context) {
        super(context, null, new DefaultHostProvider(context, "registration", StringRes.REGISTRATION_SCHEME, StringRes.REGISTRATION_HOST));
    }

    @Override
    protected EmptyResult onPostExecuteRequest(NetworkCommand.HttpResponse response) throws NetworkCommand.PostExecuteException {
        // Any response that reaches this point yields an empty result; the body is never read.
        return new EmptyResult();
    }
}
