/*
 * Turns each way a custom view's props can fail into one report on OnceReporter, keyed by a prefix
 * for the kind of failure, the view type and the prop name. Every method hands the reporter its
 * message, and writeFailed also its cause, as lambdas rather than finished values. The read side
 * reports narrowing failures and unknown names, and the write side reports release, binding and
 * variable failures.
 */
package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.spec.CustomPropKey

/**
 * The failures a custom view's props hit between the view and its card, each reported once
 * per tag.
 */
class CustomPropDiagnostics internal constructor(private val reporter: OnceReporter) {

    /** A card number too wide for the prop's type. */
    fun outOfRange(type: String, key: CustomPropKey<*>) {
        // For view type "Chart" and a prop named "max" the key is "prop-range:Chart:max", so the
        // same prop in another view type gets a key of its own.
        reporter.report(
            key = "prop-range:$type:${key.name}",
            message = {
                "Custom view '$type' declares prop '${key.name}' as ${key.type}, but the card " +
                    "holds a number too wide for it. The value is dropped: a card number is " +
                    "64-bit and narrowing it would hand the provider a different one."
            },
        )
    }

    /**
     * Reported when the card reads nothing back and does not declare the variable; the key leaves
     * out the variable name, so two variable names for one prop share a key.
     */
    fun missingVariable(type: String, key: CustomPropKey<*>, variable: String) {
        reporter.report(
            key = "missing-variable:$type:${key.name}",
            message = {
                "Custom view '$type' wrote prop '${key.name}' into card variable '$variable' and " +
                    "the card reads nothing back under that name. The value is lost. Either the " +
                    "bundle declares no '$variable' at all, or it declares it in the variables of " +
                    "a container above the element, which Android does not reach. Declare " +
                    "'$variable' on the card or globally."
            },
        )
    }

    /**
     * Reported for a two-way prop whose binding maps it to no card variable, before any write is
     * tried.
     */
    fun oneWayVariable(type: String, key: CustomPropKey<*>) {
        reporter.report(
            key = "one-way-variable:$type:${key.name}",
            message = {
                "Custom view '$type' cannot write prop '${key.name}': the card binds it without " +
                    "a variable. Declare it with twoWayProp in the bundle."
            },
        )
    }

    /** A write the card took but then read back as a different value. */
    fun rejectedValue(type: String, key: CustomPropKey<*>, variable: String, written: String, stored: String) {
        // The written and stored text stay out of the key, so every mismatched pair for one prop
        // shares a single key.
        reporter.report(
            key = "rejected-value:$type:${key.name}",
            message = {
                "Custom view '$type' wrote prop '${key.name}' as '$written' into card variable " +
                    "'$variable' and the card reads the variable back as '$stored'. A card " +
                    "variable keeps the type it was declared with, and a value that does not fit " +
                    "that type is dropped. Declare '$variable' as a string in the bundle."
            },
        )
    }

    /** A card value of another type than the prop declares. */
    fun typeMismatch(type: String, key: CustomPropKey<*>) {
        // The "prop-type" prefix differs from the "prop-range" one, so a prop can be reported once
        // as mistyped and once as too wide.
        reporter.report(
            key = "prop-type:$type:${key.name}",
            message = {
                "Custom view '$type' declares prop '${key.name}' as ${key.type}, but the card " +
                    "holds a value of another type. The value is dropped."
            },
        )
    }

    /** An attribute the host built without, so the bundle knows more than we do. */
    fun undeclared(type: String, name: String) {
        // Takes a bare name, not a key, since the declaration holds no CustomPropKey for this
        // prop.
        reporter.report(
            key = "undeclared-prop:$type:$name",
            message = {
                "Custom view '$type' got prop '$name' that is missing from its " +
                    "CustomViewDeclaration. The value is dropped: the bundle is newer than the " +
                    "spec the host was built against."
            },
        )
    }

    /** A write that arrived after the view was released. */
    fun writeAfterRelease(type: String, key: CustomPropKey<*>) {
        // Reported when the writer has no binding left at the time the write runs.
        reporter.report(
            key = "write-after-release:$type:${key.name}",
            message = {
                "Custom view '$type' wrote prop '${key.name}' after the view was released. The " +
                    "value is dropped: the card is already gone. Stop the view from calling back " +
                    "once releaseView has returned."
            },
        )
    }

    /** A write that threw. */
    fun writeFailed(type: String, key: CustomPropKey<*>, cause: Throwable) {
        // The only report that passes a cause; its "variable-write" prefix does not follow the
        // method's name.
        reporter.report(
            key = "variable-write:$type:${key.name}",
            cause = { cause },
            message = { "Custom view '$type' failed to write prop '${key.name}' into the card variable." },
        )
    }
}
