/*
 * Turns each dropped or failed custom view card variable write into one call to the OnceReporter,
 * choosing a key per case. The key sets how often a problem can surface. It joins a case tag, the
 * view type and, for every case but a blank name, the variable name. Each message is passed as a
 * lambda rather than a built string.
 */
package ru.pelraro.synolio.runtime.evsanix

/**
 * Reports card variable writes of custom views that were dropped or failed,
 * once per key.
 */
public class CardVariableDiagnostics internal constructor(
    private val reporter: OnceReporter,
) {

    public fun blankName(type: String) {
        // Keyed by type alone, so all blank-named writes from one view type share a single key.
        reporter.report(
            key = "card-variable-name:$type",
        ) {
            "Custom view '$type' wrote a card variable without a name. " +
                "The value is dropped."
        }
    }

    public fun foreignName(
        type: String,
        name: String,
        prefix: String,
    ) {
        // The prefix is left out of the key, so only type and name tell these reports apart.
        reporter.report(
            key = "card-variable-foreign:$type:$name",
        ) {
            "Custom view '$type' wrote card variable '$name' outside of its own names. " +
                "The value is dropped: a custom view only owns variables named '${prefix}...', " +
                "the rest belong to the card and to other views."
        }
    }

    public fun writeAfterRelease(
        type: String,
        name: String,
    ) {
        reporter.report(
            key = "card-variable-release:$type:$name",
        ) {
            "Custom view '$type' wrote card variable '$name' after the view was released. " +
                "The value is dropped: the card is already gone. " +
                "Stop the view from calling back once releaseView has returned."
        }
    }

    public fun writeFailed(
        type: String,
        name: String,
        cause: Throwable,
    ) {
        reporter.report(
            key = "card-variable-write:$type:$name",
            cause = { cause },
        ) {
            "Custom view '$type' failed to write card variable '$name'."
        }
    }
}
