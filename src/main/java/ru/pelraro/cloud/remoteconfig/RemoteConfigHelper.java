package ru.pelraro.cloud.remoteconfig;

public final class RemoteConfigHelper {
}
