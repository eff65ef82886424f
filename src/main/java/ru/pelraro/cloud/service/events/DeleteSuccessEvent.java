package ru.pelraro.cloud.service.events;

/** Files were deleted. */
public class DeleteSuccessEvent {
}
