package ru.pelraro.cloud.service.events;

/** Asks the service to clear the recycle bin; handled as an {@link OperationCancelled}. */
public class ClearCopyStateEvent extends OperationCancelled {
}
