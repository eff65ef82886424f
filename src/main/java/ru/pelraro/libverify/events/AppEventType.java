package ru.pelraro.libverify.events;

/** What happened in the app that the verification library reacts to or logs. */
public enum AppEventType {
    APP_MOVE_TO_FOREGROUND,
    APP_MOVE_TO_BACKGROUND,
    UI_NOTIFICATION_HISTORY_OPENED
}
