/*
 * Immutable event holding one name string, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

public class AccountNameChanged {
	public final String name;

	public AccountNameChanged(String name) {
		this.name = name;
	}
}
