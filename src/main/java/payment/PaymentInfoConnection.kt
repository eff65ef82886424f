/*
 * Handles the binding to a payment-info service: once connected, it requests info for the given
 * application and sandbox flag. The reply arrives as a callback with three outcomes: info,
 * failure, or no info. Info is deserialized with the injected serializer before it reaches
 * onSuccess, and the other outcomes go to onError.
 */
package payment

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import payinfo.PayInfoSerializer
import paymentinfo.PaymentInfoCallback
import paymentinfo.PaymentInfoProvider
import ru.rustore.sdk.billingclient.impl.data.provider.g_2
import ru.rustore.sdk.billingclient.impl.data.provider.h_2

class PaymentInfoConnection(
    private val sandbox: Boolean,
    private val applicationId: String,
    private val payInfoSerializer: PayInfoSerializer,
    private val onSuccess: g_2,
    private val onError: h_2,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            PaymentInfoProvider.Stub.asInterface(binder).getPaymentInfo(
                applicationId,
                sandbox,
                object : PaymentInfoCallback() {

                    override fun onPayInfo(payInfo: String) {
                        // The raw string is converted with payInfoSerializer before onSuccess sees
                        // it.
                        payInfo.deserializeAppProduct(payInfoSerializer)
                            .let(onSuccess::invoke)
                    }

                    override fun onFailure(exception: String) {
                        onError.invoke(exception.catchPaymentFlowException())
                    }

                    // Missing payment info is reported as an error, not as an empty success.
                    override fun onNoPayInfo() {
                        onError.invoke(RuntimeException("handleNoPayInfo"))
                    }
                },
            )
        } catch (exception: Throwable) {
            // Catches failures from the proxy lookup or from the getPaymentInfo call itself.
            onError.invoke(exception)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError.invoke(RuntimeException("onServiceDisconnected"))
    }
}
