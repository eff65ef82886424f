/*
 * Has no members except the empty static nested class EmptyHolder.
 */
package ru.pelraro.cloud.service.events;

public class HolderEvent {
	public static class EmptyHolder {
	}
}
