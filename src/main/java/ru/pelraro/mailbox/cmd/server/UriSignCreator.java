/*
 * Builds a request signature: the URI's query pairs are sorted by name then index, joined as
 * name=value with &, followed by the getSecretStr constant, and passed to b_2.a. Subclasses change
 * the inputs through getParams and getSecretStr.
 */
package ru.pelraro.mailbox.cmd.server;

import android.net.Uri;
import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;

import ru.pelraro.util.log.Log;
import ru.pelraro.utils.b_2;

public class UriSignCreator implements HostProvider.SignCreator {

	private static final Log LOG = Log.getLog(UriSignCreator.class);

	private Uri mUri;

	public UriSignCreator(Uri uri) {
		mUri = uri;
	}

	@Override
	public String create() {
		final String dataStr = getUnifiedParamsStr(mUri) + getSecretStr();
		String signedDataStr = null;
		try {
			signedDataStr = b_2.a(dataStr);
		} catch (NoSuchAlgorithmException e) {
			LOG.e(e.getMessage(), e);
		}
		return signedDataStr;
	}

	protected String getUnifiedParamsStr(Uri uri) {

		final List<NameValuePair> nameValuePairs = getParams(uri);

		// Sorting makes the text independent of URI order, e.g. b=2&a=1 becomes a=1&b=2;
		// same-named query pairs all have index 0, so the stable sort keeps their list order.
		Collections.sort(nameValuePairs, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair lhs, NameValuePair rhs) {
				int compare = lhs.getName().compareTo(rhs.getName());
				if (compare == 0) {
					if (lhs instanceof ParamNameValuePair && rhs instanceof ParamNameValuePair) {
						compare = ((ParamNameValuePair) lhs).getIndex() - ((ParamNameValuePair) rhs).getIndex();
					}
				}
				return compare;
			}
		});

		final String join = TextUtils.join("&", nameValuePairs);
		return join;
	}

	protected List<NameValuePair> getParams(Uri uri) {
		final List<String> queryParameterNames = new ArrayList<>(uri.getQueryParameterNames());
		final List<NameValuePair> nameValuePairs = new ArrayList<>();
		for (String parameterName : queryParameterNames) {
			// getQueryParameters returns decoded values, so decoded text is what gets signed.
			for (String o : uri.getQueryParameters(parameterName)) {
				nameValuePairs.add(new ParamNameValuePair(parameterName, o));
			}
		}
		return nameValuePairs;
	}

	protected String getSecretStr() {
		return "YOUR_SIGN_SECRET";
	}
}
