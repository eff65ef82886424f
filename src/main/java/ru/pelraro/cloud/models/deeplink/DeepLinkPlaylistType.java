/*
 * Two playlist kinds, each carrying the lowercase string stored in pathSegment.
 */
package ru.pelraro.cloud.models.deeplink;

public enum DeepLinkPlaylistType {

    VIDEO("video"),
    AUDIO("audio");

    public final String pathSegment;

    DeepLinkPlaylistType(String pathSegment) {
        this.pathSegment = pathSegment;
    }

}
