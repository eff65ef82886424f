package ru.pelraro.cloud.music.tasks;

/** A follow-up task queued behind the current ones without clearing them. */
public abstract class ForegroundTask extends PlaybackTask {
}
