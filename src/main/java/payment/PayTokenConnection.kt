/*
 * Handles the binding to a pay-token service: once connected, it asks for a token for the given
 * application and sandbox flag. Results reach the caller only through the onSuccess and onError
 * callbacks passed in.
 */
package payment

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.paytoken.PayTokenCallbackStub
import paytoken.PayTokenProvider
import ru.rustore.sdk.billingclient.impl.data.provider.l_2
import ru.rustore.sdk.billingclient.impl.data.provider.m_2

class PayTokenConnection(
    private val sandbox: Boolean,
    private val applicationId: String,
    private val onSuccess: l_2,
    private val onError: m_2,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            // The proxy lookup and remote call may throw; the catch below turns any Throwable into
            // onError.
            PayTokenProvider.Stub.asInterface(binder).getPayToken(
                applicationId,
                sandbox,
                object : PayTokenCallbackStub() {
                    
                    override fun onSuccess(paymentToken: String?) {
                        // A null token is not passed to onSuccess; it is routed through onFailure
                        // instead.
                        paymentToken?.let(onSuccess::invoke)
                            ?: onFailure("")
                    }
                    
                    override fun onFailure(exception: String) {
                        onError.invoke(exception.catchPaymentFlowException())
                    }
                },
            )
        } catch (exception: Throwable) {
            onError.invoke(exception)
        }
    }


    override fun onServiceDisconnected(name: ComponentName?) {
        // A disconnect is reported as an error, so a caller waiting for a token also learns that
        // the service dropped.
        onError.invoke(RuntimeException("onServiceDisconnected"))
    }
}
