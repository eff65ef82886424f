package ru.pelraro.cloud.service.events;

public class MultipleDownloadEvent {

    /** Names a multiple download to cancel by its id. */
    public static class CountHolder {
        public final int count;

        public CountHolder(int count) {
            this.count = count;
        }
    }
}
