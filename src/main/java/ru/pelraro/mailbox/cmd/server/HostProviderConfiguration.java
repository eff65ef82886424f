/*
 * Immutable holder of three flags, fixed at construction, that answer the
 * HostProvider.Configuration queries; PreferenceHostProvider reads them to decide whether to sign,
 * add a user agent and append platform parameters.
 */
package ru.pelraro.mailbox.cmd.server;

public class HostProviderConfiguration implements HostProvider.Configuration {

	private final boolean mNeedSign;
	private final boolean mNeedUserAgent;
	private final boolean mNeedPlatformParams;


	public HostProviderConfiguration(boolean needSign, boolean needUserAgent, boolean needPlatformParams) {
		mNeedSign = needSign;
		mNeedUserAgent = needUserAgent;
		mNeedPlatformParams = needPlatformParams;
	}


	@Override
	public boolean needSign() {
		return mNeedSign;
	}

	@Override
	public boolean needPlatformParams() {
		return mNeedPlatformParams;
	}

	@Override
	public boolean needUserAgent() {
		return mNeedUserAgent;
	}

}
