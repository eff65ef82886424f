/*
 * Holds two int values, first and second, both final and public.
 */
package ru.pelraro.cloud.service.events;

public class PairEvent {
	public final int first;
	public final int second;

	public PairEvent(int first, int second) {
		this.first = first;
		this.second = second;
	}
}
