/*
 * Lowercase constants, so name() gives sha1, node_id or path as written.
 */
package ru.pelraro.cloud.utils.thumbs.lib.requests;

public enum RequestThumbType {
    sha1,
    node_id,
    path,
}
