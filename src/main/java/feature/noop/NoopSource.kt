/*
 * Exposes a current feature value that is null on every read.
 */
package feature.noop

public object NoopSource {
    public val current: Feature?
        get() = null
}
