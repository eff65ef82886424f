package ru.pelraro.cloud.music.tasks;

/** A task started by a user command; submitting it starts a new generation and clears the queue. */
public abstract class ServiceTask extends PlaybackTask {
}
