/*
 * Declares the method TripsActivityBase calls on its generated component to inject.
 */
package ru.pelraro.cloud.albums.ui;

public interface TripsActivity_GeneratedInjector {
    void injectTripsActivity(TripsActivity tripsActivity);
}
