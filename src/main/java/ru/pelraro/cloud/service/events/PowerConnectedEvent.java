package ru.pelraro.cloud.service.events;

public class PowerConnectedEvent {
    public final boolean connected;

    public PowerConnectedEvent(boolean connected) {
        this.connected = connected;
    }
}
