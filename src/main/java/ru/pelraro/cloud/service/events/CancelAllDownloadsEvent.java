package ru.pelraro.cloud.service.events;

/** Cancels every file download; handled as a {@link ResetEvent2}. */
public class CancelAllDownloadsEvent extends ResetEvent2 {
}
