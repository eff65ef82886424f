/*
 * Declares FileDescriptor as an internal alias for String.
 */
package ru.pelraro.synolio.services.files.internal

internal typealias FileDescriptor = String
