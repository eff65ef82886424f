package ru.pelraro.cloud.service.events;

/** Asks for the device space statistics to be collected. */
public class DoneEvent {
}
