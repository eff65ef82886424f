/*
 * Flattens a tree of API interface metadata into a list with one entry per interface, where
 * embedded interface metadata is replaced by name-only references. flatten walks the graph
 * breadth-first, using the nestedInterfaces helpers to collect every SynolioType reachable through
 * properties, function return types, parameters and function-type parts, and the
 * withReferencesOnly helpers to rebuild each entry. The factory-function variant applies the same
 * rewrite to a single signature.
 */
package ru.pelraro.synolio.manifest

/**
 * Order is breadth-first from the receiver, which is always first; for example, A referencing B
 * and C, with B referencing C, yields A, B, C.
 */
public fun ApiInterfaceMetadata.flatten(): List<ApiInterfaceMetadata> {
    val visited = mutableSetOf<String>()
    val queue = ArrayDeque<ApiInterfaceMetadata>()
    queue.add(this)

    val result = mutableListOf<ApiInterfaceMetadata>()

    while (queue.isNotEmpty()) {
        val metadata = queue.removeFirst()
        // Duplicates are skipped by qualified name, so an interface reached twice, or through a
        // cycle, is emitted once and the loop ends.
        if (!visited.add(metadata.qualifiedName)) continue

        result.add(metadata.withReferencesOnly())
        metadata.nestedInterfaces().forEach(queue::addLast)
    }

    return result
}

private fun ApiInterfaceMetadata.nestedInterfaces(): List<ApiInterfaceMetadata> {
    val propertyTypes = properties.orEmpty().map(ApiInterfaceProperty::type)
    val functionTypes = functions.orEmpty().flatMap { fn ->
        listOfNotNull(fn.returnType) + fn.parameters.orEmpty()
    }

    return (propertyTypes + functionTypes).flatMap(ApiParameterType::nestedInterfaces)
}

/**
 * Only SynolioType entries yield metadata; Declared types add nothing, and Parameterized and
 * Function types are searched recursively through their arguments, receiver and return type.
 */
private fun ApiParameterType.nestedInterfaces(): List<ApiInterfaceMetadata> {
    return when (this) {
        is ApiParameterType.SynolioType -> listOf(metadata)
        is ApiParameterType.Parameterized -> parameters.flatMap(ApiParameterType::nestedInterfaces)
        is ApiParameterType.Function -> listOfNotNull(receiver, returnType)
            .plus(parameters)
            .flatMap(ApiParameterType::nestedInterfaces)
        is ApiParameterType.Declared -> emptyList()
    }
}

/**
 * Empty function or property lists are stored as null, the same as absent ones.
 */
private fun ApiInterfaceMetadata.withReferencesOnly(): ApiInterfaceMetadata {
    return ApiInterfaceMetadata(
        shortName = shortName,
        qualifiedName = qualifiedName,
        direction = direction,
        functions = functions
            ?.map(ApiFunction::withReferencesOnly)
            ?.takeIf(List<ApiFunction>::isNotEmpty),
        properties = properties
            ?.map(ApiInterfaceProperty::withReferencesOnly)
            ?.takeIf(List<ApiInterfaceProperty>::isNotEmpty),
        fingerprint = fingerprint,
    )
}

private fun ApiInterfaceProperty.withReferencesOnly(): ApiInterfaceProperty {
    return ApiInterfaceProperty(
        name = name,
        type = type.withReferencesOnly(),
        isMutable = isMutable
    )
}

private fun ApiFunction.withReferencesOnly(): ApiFunction {
    return ApiFunction(
        name = name,
        returnType = returnType?.withReferencesOnly(),
        parameters = parameters
            ?.map(ApiParameterType::withReferencesOnly)
            ?.takeIf(List<ApiParameterType>::isNotEmpty)
    )
}

private fun ApiParameterType.withReferencesOnly(): ApiParameterType {
    // Embedded metadata becomes a Declared type carrying only its names and nullability, which
    // cuts the nesting that flatten lists separately.
    return when (this) {
        is ApiParameterType.SynolioType -> ApiParameterType.Declared(
            shortName = metadata.shortName,
            qualifiedName = metadata.qualifiedName,
            isNullable = isNullable,
        )
        is ApiParameterType.Parameterized -> ApiParameterType.Parameterized(
            shortName = shortName,
            qualifiedName = qualifiedName,
            isNullable = isNullable,
            parameters = parameters.map(ApiParameterType::withReferencesOnly)
        )
        is ApiParameterType.Function -> ApiParameterType.Function(
            receiver = receiver?.withReferencesOnly(),
            parameters = parameters.map(ApiParameterType::withReferencesOnly),
            returnType = returnType?.withReferencesOnly(),
            isNullable = isNullable,
        )
        is ApiParameterType.Declared -> this
    }
}

public fun FactoryFunctionMetadata.withReferencesOnly(): FactoryFunctionMetadata {
    return FactoryFunctionMetadata(
        name = name,
        returnType = returnType.withReferencesOnly(),
        parameters = parameters.map(ApiParameterType::withReferencesOnly),
        fingerprint = fingerprint
    )
}
