/*
 * Immutable event holding one boolean connected, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

public class NetworkStateChanged {
	public final boolean connected;

	public NetworkStateChanged(boolean connected) {
		this.connected = connected;
	}
}
