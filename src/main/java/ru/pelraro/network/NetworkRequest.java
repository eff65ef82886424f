package ru.pelraro.network;

/**
 * A request sent through the network layer (see {@link NetworkCommand}).
 */
public interface NetworkRequest {
}
