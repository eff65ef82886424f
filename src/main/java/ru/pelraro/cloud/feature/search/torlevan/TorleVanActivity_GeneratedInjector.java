/*
 * Declares the one callback the activity base uses to have its component fill a TorleVanActivity's
 * injected fields.
 */
package ru.pelraro.cloud.feature.search.torlevan;

public interface TorleVanActivity_GeneratedInjector {
    void injectTorleVanActivity(TorleVanActivity torleVanActivity);
}
