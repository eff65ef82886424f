package ru.pelraro.cloud.service.events;

public class SyncAllFoldersEvent {
}
