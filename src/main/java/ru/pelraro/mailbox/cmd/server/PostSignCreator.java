/*
 * Supplies the signer with the POST pairs followed by the URI query pairs, skipping a query pair
 * when a POST ParamNameValuePair has the same name and index 0, the index every query pair
 * carries.
 */
package ru.pelraro.mailbox.cmd.server;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PostSignCreator extends UriSignCreator {

	private List<NameValuePair> mPostParams;

	public PostSignCreator(Uri uri, List<NameValuePair> postParams) {
		super(uri);
		mPostParams = postParams;
	}

	@Override
	public List<NameValuePair> getParams(Uri uri) {
		List<NameValuePair> nameValuePairs = super.getParams(uri);
		List<NameValuePair> postParams = new ArrayList<>(mPostParams);
		for (NameValuePair pair : nameValuePairs) {
			if (!mPostParams.contains(pair)) {
				postParams.add(pair);
			}
		}
		return postParams;
	}
}
