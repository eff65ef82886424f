/*
 * JSON body for the deep-link remove request; Gson writes deepLinkPath under the key "path", e.g.
 * {"path":"/x"}.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink;

import com.google.gson.annotations.SerializedName;

import serialization.Configurable;

final class DeepLinkDeleteFile$RequestArgs implements Configurable {
    @SerializedName("path")
    public final String deepLinkPath;

    DeepLinkDeleteFile$RequestArgs(String deepLinkPath) {
        this.deepLinkPath = deepLinkPath;
    }
}
