/*
 * Builds the Google-specific parts of an OAuth access-token screen on top of
 * OAuthAccessTokenFragment. It supplies a GoogleGetEmailRequest to look up the email for an
 * obtained token, and extra authorization URL parameters that ask for offline access, force the
 * approval prompt and, when the intent has one, pass a login hint.
 */
package ru.pelraro.auth.webview;

import android.net.Uri;
import android.text.TextUtils;

import ru.pelraro.auth.request.GetEmailRequest;
import ru.pelraro.auth.request.GoogleGetEmailRequest;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "GoogleOauth2AccessTokenActivity", logLevel = Level.V)
public class GoogleOauth2AccessTokenFragment extends OAuthAccessTokenFragment {

	private static final Log LOG = Log.getLog(GoogleOauth2AccessTokenFragment.class);

    @Override
    protected GetEmailRequest<?> getEmailRequestCmd(String accessTokenStr) {
        // Each call builds a new request bound to the current context and the given token string.
        return new GoogleGetEmailRequest(getContext(), accessTokenStr);
    }

    @Override
    protected String getSpecificAuthUrlParams() {
		// Every parameter starts with "&", so the result continues an existing query string rather
		// than standing alone.
		StringBuilder sb = new StringBuilder("&access_type=offline&approval_prompt=force&suppress_webview_warning=true");
		// The login hint is added only when the intent supplies a non-empty value; the value is
		// URL-encoded.
		if (!TextUtils.isEmpty(getLoginHintFromIntent())) {
			sb.append("&login_hint=");
			sb.append(Uri.encode(getLoginHintFromIntent()));
		}
		return sb.toString();
	}
}
