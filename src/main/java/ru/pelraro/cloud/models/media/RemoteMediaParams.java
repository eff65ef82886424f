/*
 * Holds the image and video file extension lists; both start empty, and the getters hand out the
 * live lists rather than copies.
 */
package ru.pelraro.cloud.models.media;

import config.Configurable;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaParams implements Configurable {
    private List<String> imageExt = new ArrayList<>();
    private List<String> videoExt = new ArrayList<>();

    public List<String> getImageExt() {
        return imageExt;
    }

    public List<String> getVideoExt() {
        return videoExt;
    }
}
