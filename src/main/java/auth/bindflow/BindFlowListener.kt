package auth.bindflow

/**
 * An interface to track the result of bind flow.
 */
public interface BindFlowListener {
    /**
     * Called when the auth flow is finished.
     */
    public fun onFinished(isBindFlow: Boolean)

    /**
     * Called when the auth flow got a [result].
     */
    public fun onResult(isBindFlow: Boolean, result: String)
}
