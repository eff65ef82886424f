/*
 * Package-private, uppercase constants; unlike RequestThumbType it has no path member.
 */
package ru.pelraro.cloud.utils.thumbs.lib.requests;

enum Type {
    SHA1,
    NODE_ID
}
