package ru.pelraro.mailbox.cmd.server;

import android.net.Uri;

/**
 * Where a mailbox server command sends its request: the base url, the user agent, the platform
 * query params and the request signature.
 */
public interface HostProvider {

	Uri.Builder getUrlBuilder();

	String getUserAgent();

	void getPlatformSpecificParams(Uri.Builder urlBuilder);

	void sign(Uri.Builder urlBuilder, SignCreator signCreator);

	/** Which of the optional request parts a host adds. */
	interface Configuration {
		boolean needSign();

		boolean needPlatformParams();

		boolean needUserAgent();
	}

	/** Builds the signature value of a request. */
	interface SignCreator {
		String create();
	}
}
