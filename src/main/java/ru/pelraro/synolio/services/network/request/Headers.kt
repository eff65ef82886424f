/*
 * Lookup helpers over header arrays. Names match exactly, case included, and only the first header
 * with a matching name is used.
 */
package ru.pelraro.synolio.services.network.request

internal operator fun Array<Header>.contains(
    name: String
): Boolean = getAll(name) != null

/**
 * Returns null both when the name is absent and when its header has no values.
 */
public operator fun Array<Header>.get(
    name: String
): String? = getAll(name)?.firstOrNull()

public fun Array<Header>.getAll(name: String): List<String>? {
    return this.firstOrNull { it.key == name }?.values?.toList()
}

public fun Array<Header>.names(): Set<String> {
    val result = linkedSetOf<String>()

    for (header in this) {
        result.add(header.key)
    }

    return result
}

public fun Array<Header>.contains(
    name: String,
    value: String
): Boolean = getAll(name)?.contains(value) ?: false
