/*
 * Declares a final, non-instantiable class whose only member is a private constructor.
 */
package ru.pelraro.synolio.service.network;

public final class NetworkResources {
    private NetworkResources() {
    }
}
