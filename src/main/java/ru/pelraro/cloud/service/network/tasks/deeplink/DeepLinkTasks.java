/*
 * Declares an empty final class with no members.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink;

public final class DeepLinkTasks {
}
