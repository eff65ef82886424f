package ru.pelraro.cloud.service.events;

/** Asks the service to reload the quota; handled as a {@link StartEvent}. */
public class ReloadAllEvent extends StartEvent {
}
