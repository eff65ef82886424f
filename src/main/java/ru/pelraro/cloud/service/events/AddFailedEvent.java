package ru.pelraro.cloud.service.events;

/** Adding files to favourites failed. */
public class AddFailedEvent {
}
