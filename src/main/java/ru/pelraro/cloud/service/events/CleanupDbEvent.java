package ru.pelraro.cloud.service.events;

/** Asks the service to clean up the files tree database; handled as a {@link RefreshEvent2}. */
public class CleanupDbEvent extends RefreshEvent2 {
}
