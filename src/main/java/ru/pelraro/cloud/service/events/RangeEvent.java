/*
 * Event holding start and end ints; the class does not check their order.
 */
package ru.pelraro.cloud.service.events;

public class RangeEvent {

    public final int start;
    public final int end;

    public RangeEvent(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
