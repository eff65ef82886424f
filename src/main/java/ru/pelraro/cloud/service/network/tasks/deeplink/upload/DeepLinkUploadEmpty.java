/*
 * Empty final class with no members, state or behavior.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.upload;

public final class DeepLinkUploadEmpty {
}
