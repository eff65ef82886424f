/*
 * Public subclass of NamedCodeEvent adding no fields, only passing name and code up.
 */
package ru.pelraro.cloud.service.events;

public class NamedCodeAltEvent extends NamedCodeEvent {

	public NamedCodeAltEvent(String name, int code) {
		super(name, code);
	}
}
