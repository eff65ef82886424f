/*
 * Dagger factory that builds a_2 objects from four injected providers. Each get call reads every
 * provider once, in the order Context, PaymentResultSource, OptionsProvider, LoggerProvider, and
 * passes the values to newInstance. newInstance constructs a new a_2 directly, so it can also be
 * called without Dagger. create and the public constructor are two equivalent ways to obtain the
 * factory.
 */
package app.activity2;

import app.logging2.LoggerProvider;
import app.payment.options.OptionsProvider;
import app.payment4.PaymentResultSource;

import android.content.Context;

import com.obvator.welritec.paylibnative.ui.launcher.a_2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelritecLauncherFactory implements Factory<a_2> {
    private final Provider<Context> contextProvider;
    /**
     * Values are passed by position, so the argument order in the constructor, create, newInstance
     * and get must stay aligned with the a_2 constructor.
     */
    private final Provider<PaymentResultSource> configProvider;
    private final Provider<OptionsProvider> optionsProvider;
    private final Provider<LoggerProvider> paymentProvider;

    public WelritecLauncherFactory(final Provider<Context> contextProvider, final Provider<PaymentResultSource> configProvider, final Provider<OptionsProvider> optionsProvider, final Provider<LoggerProvider> paymentProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.optionsProvider = optionsProvider;
        this.paymentProvider = paymentProvider;
    }

    public static a_2 newInstance(final Context context, final PaymentResultSource config, final OptionsProvider options, final LoggerProvider payment) {
        return new a_2(context, config, options, payment);
    }

    public static WelritecLauncherFactory create(final Provider<Context> contextProvider, final Provider<PaymentResultSource> configProvider, final Provider<OptionsProvider> optionsProvider, final Provider<LoggerProvider> paymentProvider) {
        return new WelritecLauncherFactory(contextProvider, configProvider, optionsProvider, paymentProvider);
    }

    @Override // javax.inject.Provider
    public a_2 get() {
        // Nothing is cached here, so each call constructs a distinct a_2.
        return newInstance(this.contextProvider.get(), this.configProvider.get(), this.optionsProvider.get(), this.paymentProvider.get());
    }
}
