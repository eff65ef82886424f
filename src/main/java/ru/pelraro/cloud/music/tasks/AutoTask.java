package ru.pelraro.cloud.music.tasks;

/** A task the player issues on its own (e.g. next track); dropped when a user action came after it. */
public abstract class AutoTask extends PlaybackTask {
}
