/*
 * Event holding one boolean enabled; the field is public and mutable.
 */
package ru.pelraro.cloud.service.events;

public class FlagChanged {
	public boolean enabled;

	public FlagChanged(boolean enabled) {
		this.enabled = enabled;
	}
}
