/*
 * Common type for thumbnail URIs that can be serialized and expose one Uri.
 */
package ru.pelraro.cloud.models.uri;

import android.net.Uri;

import java.io.Serializable;

public interface MetaUri extends Serializable {
    Uri getUri();
}
