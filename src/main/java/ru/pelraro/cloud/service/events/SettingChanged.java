/*
 * Immutable event pairing a key string with a value string, both final.
 */
package ru.pelraro.cloud.service.events;

public class SettingChanged {
	public final String key;
	public final String value;

	public SettingChanged(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
