package ru.pelraro.cloud.service.events;

/** Cancels the queued batch uploads; handled as an {@link IdleEvent}. */
public class ClearUploadQueueEvent extends IdleEvent {
}
