/*
 * Kinds of public link, passed by name to the overquota splash.
 */
package ru.pelraro.cloud.overquota

enum class PublicType {
    PUBLIC_FOLDER,
    PUBLIC_FILE
}
