/*
 * Immutable event pairing a key string with an Exception, both final.
 */
package ru.pelraro.cloud.service.events;

public class SettingFailed {
	public final String key;
	public final Exception error;

	public SettingFailed(String key, Exception error) {
		this.key = key;
		this.error = error;
	}
}
