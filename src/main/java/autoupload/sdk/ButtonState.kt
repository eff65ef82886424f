/*
 * Models a button as one of three states: a remote configuration carrying a URL, an enabled flag
 * and texts, or one of two fixed objects.
 */
package autoupload.sdk

/**
 * Keep all possible button states with their values and representation.
 */
public sealed interface ButtonState {
    public data class RemoteButtonState(
        public val buttonUrl: String,
        public val buttonEnabled: Boolean,
        public val title: String,
        public val plateText: String,
        public val buttonText: String,
    ) : ButtonState {
        /**
         * The custom toString starts with Remote instead of the class name, in line with the short
         * Default and Disabled labels below.
         */
        override fun toString(): String =
            "Remote(buttonUrl=$buttonUrl, buttonEnabled=$buttonEnabled, title=$title, plateText=$plateText, buttonText=$buttonText)"
    }

    public data object DefaultButtonState : ButtonState {
        override fun toString(): String = "Default"
    }

    public data object DisabledButtonState : ButtonState {
        override fun toString(): String = "Disabled"
    }
}
