package ssl

import android.os.Looper
import com.vk.log.Logger2
import com.vk.quanetra.SSLFactoryProvider
import okhttp3.OkHttpClient

/**
 * Устанавливает фабрику сокетов с помощью [sslSocketFactory]
 *
 * Не предназначена для использования в основном потоке
 */
fun OkHttpClient.Builder.applySslFactory(provider: SSLFactoryProvider): OkHttpClient.Builder = apply {
    // Only logs when called on the main thread; the factory is still installed.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        Logger2.error("error! don't call from main thread!")
    }
    // Any failure while creating the factory is logged and the builder is returned without a
    // custom socket factory.
    try {
        sslSocketFactory(provider.getSslSocketFactory(), provider)
    } catch (e: Exception) {
        Logger2.logException(e)
    }
}
