package ru.pelraro.cloud.service.events;

/** Syncs the auto-upload buckets with the device's media buckets; handled as a {@link SessionEnded}. */
public class StartSyncEvent extends SessionEnded {
}
