package ru.pelraro.cloud.remoteconfig;

import com.google.gson.annotations.SerializedName;

import config.Configurable;

import java.util.Set;

/** Класс содержит настраиваемые извне параметры Remote Config.*/
public final class RemoteConfigParams implements Configurable {

    /** Таймаут получения ответа сервера в мс.*/
    @SerializedName("timeoutMs")
    private final long timeoutMs;

    /** Список имен значений (флагов и свойств), получаемых в ответе.*/
    @SerializedName("whitelist")
    private final Set<String> whitelist;

    public RemoteConfigParams(long timeoutMs, Set<String> whitelist) {
        this.timeoutMs = timeoutMs;
        this.whitelist = whitelist;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public Set<String> getWhitelist() {
        return whitelist;
    }
}
