package ru.pelraro.network;

/**
 * Listener of the traffic a command sends and receives; a command has none unless it overrides
 * {@link NetworkCommand#getTrafficListener()}.
 */
public interface TrafficListener {
}
