package ru.pelraro.cloud.service.network.tasks.weblink;

/**
 * One web link entry, as carried by WeblinkLinks$Response and WeblinkPathInfo$Response.
 */
public final class WeblinkData$Weblink {
}
