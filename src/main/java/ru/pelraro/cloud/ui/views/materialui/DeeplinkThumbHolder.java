package ru.pelraro.cloud.ui.views.materialui;

/**
 * A deep-link row holder whose thumbnail load reports back through ImageLoadListener
 * (FilesThumbLoader.loadDeeplinkThumb hands it to ThumbBind.loadMetaUri as the listener).
 */
public interface DeeplinkThumbHolder extends ImageLoadListener {
}
