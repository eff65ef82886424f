/*
 * Package-private base holding a name and a code; outside code reaches it through public
 * subclasses.
 */
package ru.pelraro.cloud.service.events;

class NamedCodeEvent {
	public final String name;
	public final int code;

	public NamedCodeEvent(String name, int code) {
		this.name = name;
		this.code = code;
	}
}
