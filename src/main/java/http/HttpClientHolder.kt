package http

import okhttp3.OkHttpClient
import okhttp3.ConnectionPool
import app.net.retry.RetryWithBackoffInterceptor
import java.util.concurrent.TimeUnit

object HttpClientHolder {

    /**
     * Each call builds a new client with its own settings; RetryWithBackoffInterceptor is an
     * application interceptor.
     */
    fun createClient(): OkHttpClient = OkHttpClient.Builder()
	    .connectionPool(ConnectionPool(6, 10000L, TimeUnit.MILLISECONDS))
	    .P(0L, TimeUnit.MILLISECONDS)
	    .V(30, TimeUnit.SECONDS)
	    .T(30, TimeUnit.SECONDS)
	    .d(20, TimeUnit.SECONDS)
	    .addInterceptor(RetryWithBackoffInterceptor())
	    .build()
}
