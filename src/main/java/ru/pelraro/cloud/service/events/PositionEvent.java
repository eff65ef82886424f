/*
 * Event carrying an int position and a Bundle of extras. It also declares a nested PositionKey
 * class that has no members.
 */
package ru.pelraro.cloud.service.events;

import android.os.Bundle;

public class PositionEvent {

    public static class PositionKey {}

    public final int position;
    public final Bundle extras;

    public PositionEvent(int position, Bundle extras) {
        this.position = position;
        this.extras = extras;
    }
}
