package ru.pelraro.cloud.utils.thumbs.lib.requests;

/**
 * The keys that identify a thumbnail request; see IThumbRequest.getKeys().
 */
public interface RequestKey {
}
