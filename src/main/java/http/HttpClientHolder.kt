/*
 * Builds a new OkHttp client on each call: up to 6 idle connections kept for 10 seconds, pings
 * off, 20-second connect and 30-second read/write timeouts, and a retry interceptor.
 */
package http

import okhttp3.OkHttpClient
import okhttp3.ConnectionPool
import app.net.retry.RetryWithBackoffInterceptor
import java.util.concurrent.TimeUnit

object HttpClientHolder {

    fun createClient(): OkHttpClient = OkHttpClient.Builder()
	    .connectionPool(ConnectionPool(6, 10000L, TimeUnit.MILLISECONDS))
	    .pingInterval(0L, TimeUnit.MILLISECONDS)
	    .readTimeout(30, TimeUnit.SECONDS)
	    .writeTimeout(30, TimeUnit.SECONDS)
	    .connectTimeout(20, TimeUnit.SECONDS)
	    .addInterceptor(RetryWithBackoffInterceptor())
	    .build()
}
