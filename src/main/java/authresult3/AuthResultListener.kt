/*
 * Callback with five hooks; only onResult carries data, a String.
 */
package authresult3

public interface AuthResultListener {

    public fun onCancel()

    public fun onRetry()

    public fun onResult(result: String)

    public fun onDismiss()

    public fun onError()
}
