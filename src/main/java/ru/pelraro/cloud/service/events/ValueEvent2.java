package ru.pelraro.cloud.service.events;

/**
 * Simple holder of the value, for easy event management.
 *
 * @param <T> Type of internal value
 */

public class ValueEvent2<T> {
	public final T value;

	/**
	 * Protected so only subclasses, such as DetailsEvent, can create instances.
	 */
	protected ValueEvent2(T value) {
		this.value = value;
	}
}
