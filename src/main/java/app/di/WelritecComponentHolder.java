package app.di;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModel;

import actions.PaymentActionHandlerFactory;
import actions.PurchaseActionHandlerFactory;
import api.PaymentsApi;
import welritec.deviceauth.DeviceAuthSource;
import app.bank.BankSchemaStore;
import bankapps.BankAppsProvider;
import banksscreen.BanksFragmentFactory;
import banksscreen.BanksViewModelFactory;
import bistro.BistroWidgetHandlerFactory;
import cardbrand.CardBrandResolver;
import cardbrand.CardBrandResolverFactory;
import cardicons.CardBrandIcons;
import cardicons.CardBrandIconsFactory;
import cardsavingscreen.CardSavingFragmentFactory;
import cardsavingscreen.CardSavingViewModelFactory;
import cardselection.SelectedCardHolder;
import cardselection.SelectedCardHolderFactory;
import cardsscreen.CardsFragmentFactory;
import cardsscreen.CardsViewModelFactory;
import cards.CardStorage;
import cardwidget.CardWidgetHandlerFactory;
import app.component.AppComponents;
import config.ConfigDependencies;
import app.di.provider.CoreDependencies;
import app.deeplink3.DeeplinkSupport;
import deeplink.OnloadUrlCompleteInteractor;
import deeplinkresultscreen.DeeplinkResultFragmentFactory;
import deeplinkresultscreen.DeeplinkResultViewModelFactory;
import deviceauthdi.DeviceAuthHandlerFactory;
import app.dispatchers2.DispatcherProvider;
import errors.ErrorHandlerFactory;
import app.welritec.events.EventSink;
import events.PaymentResultReporter;
import events.PaymentResultReporterFactory;
import executors.PaymentActionExecutor;
import executors.PaymentActionExecutorFactory;
import executors.PurchaseActionExecutor;
import executors.PurchaseActionExecutorFactory;
import features.FeatureProvider;
import app.install.api.InstallCheck;
import invoices.InvoicesClient;
import invoicescreen.InvoiceFragmentFactory;
import invoicescreen.InvoiceViewModelFactory;
import invoicestate.InvoiceStateMapper;
import invoicestate.InvoiceStateMapperFactory;
import invoicestate.InvoiceStore;
import invoicestate.InvoiceStoreFactory;
import launcher.LauncherInteractorFactory;
import app.payment4.WelritecStateManager;
import app.payment4.PaymentCompleteNotifier;
import launcher.PaymentMethodProvider;
import app.payment4.PaymentResultSource;
import loadingscreen.LoadingFragmentFactory;
import welritec.loading.factories.LoadingViewModelFactory;
import app.logging2.LoggerProvider;
import loyalty.LoyaltyInteractor;
import manualupdatescreen.ManualUpdateFragmentFactory;
import manualupdatescreen.ManualUpdateViewModelFactory;
import mobilebscreen.MobileBFragmentFactory;
import mobilebscreen.MobileBViewModelFactory;
import mobileconfirmscreen.CodeInputFormatterFactory;
import mobileconfirmscreen.MobileConfirmFragmentFactory;
import mobileconfirmscreen.MobileConfirmViewModelFactory;
import mobilepayment.OnCodePurchaseHandler;
import mobilepayment.SmsConfirmationHandler;
import mobilewidget.MobileWidgetHandlerFactory;
import navigation.Router;
import navigation.RouterImplFactory;
import notifications.ResultNotifier;
import notifications.ResultNotifierFactory;
import paymenterrorscreen.PaymentErrorFragmentFactory;
import paymenterrorscreen.PaymentErrorViewModelFactory;
import paymentscreen.PaymentFragmentFactory;
import paymentscreen.PaymentViewModelFactory;
import paymentsuccessscreen.PaymentSuccessFragmentFactory;
import paymentsuccessscreen.PaymentSuccessViewModelFactory;
import paymentui.NetworkConnectionProvider;
import app.invoice2.PaymentButtonFactory;
import paymentways.PaymentWaysWidgetFactory;
import paymentways.SelectedWayHolderFactory;
import welritec.payment.SelectedWayHolderImpl;
import platformtools.ContextHolder;
import purchase.PaymentRequestBuilder;
import purchase.PaymentRequestBuilderFactory;
import purchase.PurchaseRequestBuilder;
import purchase.PurchaseRequestBuilderFactory;
import purchases.PurchasesClient;
import purchasestatus.PurchaseStatusChecker;
import result.ResultRouter;
import sbolpay.SbolPayDeeplinkResolverFactory;
import sbolpaywidget.SbolPayWidgetHandlerFactory;
import selectedway.BistroSelectedWayBinder;
import selection.SelectedWayUpdater;
import settings.Config;
import tbank.TBankWidgetHandlerImplFactory;
import uicommon.CommonHolderFactory;
import uicommon.PaymentStarterFactory;
import webpage.WebPageSettings;
import webpaymentscreen.WebPaymentFragmentFactory;
import webpaymentscreen.WebPaymentViewModelFactory;
import webpaywidget.WebPayWidgetHandlerFactory;

import com.obvator.welritec.paylibnative.ui.common.CommonHolder;
import com.obvator.welritec.paylibnative.ui.common.PaymentStarter;
import com.obvator.welritec.paylibnative.ui.core.common.ErrorHandler;
import com.obvator.welritec.paylibnative.ui.core.purchase.actions.PaymentActionHandler;
import com.obvator.welritec.paylibnative.ui.core.purchase.actions.PurchaseActionHandler;
import com.obvator.welritec.paylibnative.ui.core.sbolpay.SbolPayDeeplinkResolver;
import com.obvator.welritec.paylibnative.ui.deviceauth.DeviceAuthHandler;
import com.obvator.welritec.paylibnative.ui.launcher.domain.LauncherInteractor;
import com.obvator.welritec.paylibnative.ui.rootcontainer.internaldi.ViewModelFactoryProvider;
import com.obvator.welritec.paylibnative.ui.routing.RouterImpl;
import com.obvator.welritec.paylibnative.ui.screens.banks.BanksFragment;
import com.obvator.welritec.paylibnative.ui.screens.banks.BanksViewModel;
import com.obvator.welritec.paylibnative.ui.screens.cards.CardsFragment;
import com.obvator.welritec.paylibnative.ui.screens.cards.CardsViewModel;
import com.obvator.welritec.paylibnative.ui.screens.cardsaving.CardSavingFragment;
import com.obvator.welritec.paylibnative.ui.screens.cardsaving.CardSavingViewModel;
import com.obvator.welritec.paylibnative.ui.screens.deeplinkresult.DeeplinkResultFragment;
import com.obvator.welritec.paylibnative.ui.screens.deeplinkresult.DeeplinkResultViewModel;
import com.obvator.welritec.paylibnative.ui.screens.invoice.InvoiceFragment;
import com.obvator.welritec.paylibnative.ui.screens.invoice.InvoiceViewModel;
import com.obvator.welritec.paylibnative.ui.screens.loading.LoadingFragment;
import com.obvator.welritec.paylibnative.ui.screens.loading.LoadingViewModel;
import com.obvator.welritec.paylibnative.ui.screens.manualupdate.ManualUpdateFragment;
import com.obvator.welritec.paylibnative.ui.screens.manualupdate.ManualUpdateViewModel;
import com.obvator.welritec.paylibnative.ui.screens.mobileb.MobileBFragment;
import com.obvator.welritec.paylibnative.ui.screens.mobileb.MobileBViewModel;
import com.obvator.welritec.paylibnative.ui.screens.mobileconfirm.MobileConfirmFragment;
import com.obvator.welritec.paylibnative.ui.screens.mobileconfirm.MobileConfirmViewModel;
import com.obvator.welritec.paylibnative.ui.screens.payment.PaymentFragment;
import com.obvator.welritec.paylibnative.ui.screens.payment.PaymentViewModel;
import com.obvator.welritec.paylibnative.ui.screens.paymenterror.PaymentErrorFragment;
import com.obvator.welritec.paylibnative.ui.screens.paymenterror.PaymentErrorViewModel;
import com.obvator.welritec.paylibnative.ui.screens.paymentsuccess.PaymentSuccessFragment;
import com.obvator.welritec.paylibnative.ui.screens.paymentsuccess.PaymentSuccessViewModel;
import com.obvator.welritec.paylibnative.ui.screens.webpayment.WebPaymentFragment;
import com.obvator.welritec.paylibnative.ui.screens.webpayment.WebPaymentViewModel;
import com.obvator.welritec.paylibnative.ui.widgets.bistro.BistroWidgetHandler;
import com.obvator.welritec.paylibnative.ui.widgets.card.CardWidgetHandler;
import com.obvator.welritec.paylibnative.ui.widgets.mobile.MobileWidgetHandler;
import com.obvator.welritec.paylibnative.ui.widgets.paymentways.PaymentWaysWidgetHandler;
import com.obvator.welritec.paylibnative.ui.widgets.sbolpay.SbolPayWidgetHandler;
import com.obvator.welritec.paylibnative.ui.widgets.tbank.TBankWidgetHandlerImpl;
import com.obvator.welritec.paylibnative.ui.widgets.webpay.WebPayWidgetHandler;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

public final class WelritecComponentHolder {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters can be called in any order and return the builder for chaining. Only build() checks
     * that all five were set.
     */
    public static final class Builder {
        private CoreDependencies coreDependencies;

        private ConfigDependencies configDependencies;

        private ContextHolder contextHolder;

        private FeatureProvider featureProvider;

        private AppComponents appComponents;

        private Builder() {
        }

        /**
         * A null argument throws at once, so build() never sees a half-filled builder because of a
         * null passed here.
         */
        public Builder setConfigDependencies(ConfigDependencies configDependencies) {
            this.configDependencies = Preconditions.checkNotNull(configDependencies);
            return this;
        }

        /**
         * The method name says bank, but it stores the FeatureProvider. The invoice and purchase
         * clients are later read from it.
         */
        public Builder setBankDependencies(FeatureProvider featureProvider) {
            this.featureProvider = Preconditions.checkNotNull(featureProvider);
            return this;
        }

        public Builder setCoreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Preconditions.checkNotNull(coreDependencies);
            return this;
        }

        public Builder setContextHolder(ContextHolder contextHolder) {
            this.contextHolder = Preconditions.checkNotNull(contextHolder);
            return this;
        }

        /**
         * The method name says network, but it stores AppComponents. The payments API, card
         * storage, bank apps and several handlers are read from it.
         */
        public Builder setNetworkDependencies(AppComponents appComponents) {
            this.appComponents = Preconditions.checkNotNull(appComponents);
            return this;
        }

        /**
         * Every one of the five dependencies is required. Each check fails at build time and names
         * the missing type, so a forgotten setter shows up here and not later, when the graph
         * first reads it.
         */
        public WelritecComponent build() {
            Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
            Preconditions.checkBuilderRequirement(featureProvider, FeatureProvider.class);
            Preconditions.checkBuilderRequirement(appComponents, AppComponents.class);
            Preconditions.checkBuilderRequirement(configDependencies, ConfigDependencies.class);
            Preconditions.checkBuilderRequirement(contextHolder, ContextHolder.class);
            return new ComponentImpl(coreDependencies, featureProvider, appComponents, configDependencies, contextHolder);
        }
    }

    /**
     * This is the single graph for the payment screens. The providers are created once in the
     * constructor, and each accessor reads from them or from the stored dependencies.
     */
    public static final class ComponentImpl implements WelritecComponent {
        private final CoreDependencies coreDependencies;

        private final ConfigDependencies configDependencies;

        private final ComponentImpl component = this;

        private Provider<LoyaltyInteractor> loyaltyInteractorProvider;

        private Provider<ResultRouter> resultRouterProvider;

        private Provider<WelritecStateManager> welritecStateManagerProvider;

        private Provider<EventSink> eventSinkProvider;

        private Provider<Config> configProvider;

        private Provider<Context> contextProvider;

        private Provider<PaymentsApi> paymentsApiProvider;

        private Provider<BankSchemaStore> bankSchemaStoreProvider;

        private Provider<PaymentResultSource> paymentResultSourceProvider;

        private Provider<Router> routerProvider;

        private Provider<LoggerProvider> loggerProvider;

        private Provider<BanksViewModel> banksViewModelProvider;

        private Provider<PaymentButtonFactory> paymentButtonFactoryProvider;

        private Provider<NetworkConnectionProvider> networkConnectionProvider;

        private Provider<DispatcherProvider> dispatcherProvider;

        private Provider<SelectedWayHolderImpl> selectedWayHolderImplProvider;

        private Provider<DeeplinkSupport> deeplinkSupportProvider;

        private Provider<OnloadUrlCompleteInteractor> onloadUrlCompleteInteractorProvider;

        private Provider<InstallCheck> installCheckProvider;

        private Provider<BankAppsProvider> bankAppsProvider;

        private Provider<SbolPayDeeplinkResolver> sbolPayDeeplinkResolverProvider;

        private Provider<SelectedWayUpdater> selectedWayUpdaterProvider;

        private Provider<SbolPayWidgetHandler> sbolPayWidgetHandlerProvider;

        private Provider<SelectedCardHolder> selectedCardHolderProvider;

        private Provider<CardStorage> cardStorageProvider;

        private Provider<CardsViewModel> cardsViewModelProvider;

        private Provider<DeviceAuthSource> deviceAuthSourceProvider;

        private Provider<DeviceAuthHandler> deviceAuthHandlerProvider;

        private Provider<PaymentResultReporter> paymentResultReporterProvider;

        private Provider<PaymentRequestBuilder> paymentRequestBuilderProvider;

        private Provider<InvoicesClient> invoicesClientProvider;

        private Provider<PurchasesClient> purchasesClientProvider;

        private Provider<PaymentActionHandler> paymentActionHandlerProvider;

        private Provider<ErrorHandler> errorHandlerProvider;

        private Provider<PaymentActionExecutor> paymentActionExecutorProvider;

        private Provider<PaymentMethodProvider> paymentMethodProvider;

        private Provider<PaymentStarter> paymentStarterProvider;

        private Provider<ResultNotifier> resultNotifierProvider;

        private Provider<PaymentViewModel> paymentViewModelProvider;

        private Provider<OnCodePurchaseHandler> onCodePurchaseHandlerProvider;

        private Provider<MobileBViewModel> mobileBViewModelProvider;

        private Provider<LauncherInteractor> launcherInteractorProvider;

        private Provider<PurchaseRequestBuilder> purchaseRequestBuilderProvider;

        private Provider<PurchaseActionHandler> purchaseActionHandlerProvider;

        private Provider<PurchaseActionExecutor> purchaseActionExecutorProvider;

        private Provider<PurchaseStatusChecker> purchaseStatusCheckerProvider;

        private Provider<LoadingViewModel> loadingViewModelProvider;

        private Provider<WebPaymentViewModel> webPaymentViewModelProvider;

        private Provider<DeeplinkResultViewModel> deeplinkResultViewModelProvider;

        private Provider<PaymentSuccessViewModel> paymentSuccessViewModelProvider;

        private Provider<PaymentErrorViewModel> paymentErrorViewModelProvider;

        private Provider<CardSavingViewModel> cardSavingViewModelProvider;

        private Provider<InvoiceStore> invoiceStoreProvider;

        private Provider<InvoiceStateMapper> invoiceStateMapperProvider;

        private Provider<BistroWidgetHandler> bistroWidgetHandlerProvider;

        private Provider<BistroSelectedWayBinder> bistroSelectedWayBinderProvider;

        private Provider<TBankWidgetHandlerImpl> tBankWidgetHandlerProvider;

        private Provider<MobileWidgetHandler> mobileWidgetHandlerProvider;

        private Provider<WebPayWidgetHandler> webPayWidgetHandlerProvider;

        private Provider<CardBrandResolver> cardBrandResolverProvider;

        private Provider<CardBrandIcons> cardBrandIconsProvider;

        private Provider<CardWidgetHandler> cardWidgetHandlerProvider;

        private Provider<PaymentWaysWidgetHandler> paymentWaysWidgetHandlerProvider;

        private Provider<InvoiceViewModel> invoiceViewModelProvider;

        private Provider<ManualUpdateViewModel> manualUpdateViewModelProvider;

        private Provider<SmsConfirmationHandler> smsConfirmationHandlerProvider;

        private Provider<MobileConfirmViewModel> mobileConfirmViewModelProvider;

        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private Provider<ViewModelFactoryProvider> viewModelFactoryProviderProvider;

        private Provider<CommonHolder> commonHolderProvider;

        private Provider<WebPageSettings> webPageSettingsProvider;

        private Provider<WebPaymentFragment> webPaymentFragmentProvider;

        private Provider<RouterImpl> routerImplProvider;

        private Provider<BanksFragment> banksFragmentProvider;

        private Provider<CardsFragment> cardsFragmentProvider;

        private Provider<PaymentFragment> paymentFragmentProvider;

        private Provider<MobileBFragment> mobileBFragmentProvider;

        private Provider<LoadingFragment> loadingFragmentProvider;

        private Provider<DeeplinkResultFragment> deeplinkResultFragmentProvider;

        private Provider<PaymentSuccessFragment> paymentSuccessFragmentProvider;

        private Provider<PaymentErrorFragment> paymentErrorFragmentProvider;

        private Provider<CardSavingFragment> cardSavingFragmentProvider;

        private Provider<InvoiceFragment> invoiceFragmentProvider;

        private Provider<ManualUpdateFragment> manualUpdateFragmentProvider;

        private Provider<MobileConfirmFragment> mobileConfirmFragmentProvider;

        private ComponentImpl(CoreDependencies coreDependencies, FeatureProvider featureProvider,
                              AppComponents appComponents, ConfigDependencies configDependencies,
                              ContextHolder contextHolder) {
            // Only these two dependencies are kept as fields, because the accessor methods read
            // them directly. The other three are reached only through the provider classes built
            // in initialize().
            this.coreDependencies = coreDependencies;
            this.configDependencies = configDependencies;
            initialize(coreDependencies, featureProvider, appComponents, configDependencies, contextHolder);
        }

        private Map<Class<? extends Fragment>, Provider<Fragment>> fragmentProviders() {
            // The 13 matches the number of fragment entries below. It must stay in step with the
            // view model map in initialize(), which covers the same screens.
            return dagger.internal.d_2.<Class<? extends Fragment>, Provider<Fragment>>b(13)
                    .c(BanksFragment.class, (Provider) banksFragmentProvider)
                    .c(CardsFragment.class, (Provider) cardsFragmentProvider)
                    .c(PaymentFragment.class, (Provider) paymentFragmentProvider)
                    .c(MobileBFragment.class, (Provider) mobileBFragmentProvider)
                    .c(LoadingFragment.class, (Provider) loadingFragmentProvider)
                    .c(WebPaymentFragment.class, (Provider) webPaymentFragmentProvider)
                    .c(DeeplinkResultFragment.class, (Provider) deeplinkResultFragmentProvider)
                    .c(PaymentSuccessFragment.class, (Provider) paymentSuccessFragmentProvider)
                    .c(PaymentErrorFragment.class, (Provider) paymentErrorFragmentProvider)
                    .c(CardSavingFragment.class, (Provider) cardSavingFragmentProvider)
                    .c(InvoiceFragment.class, (Provider) invoiceFragmentProvider)
                    .c(ManualUpdateFragment.class, (Provider) manualUpdateFragmentProvider)
                    .c(MobileConfirmFragment.class, (Provider) mobileConfirmFragmentProvider).a();
        }

        private FragmentFactoryImpl fragmentFactoryImpl() {
            return new FragmentFactoryImpl(fragmentProviders());
        }

        /**
         * Accessor names do not match what they return. Go by the return type: this one returns
         * the payment complete notifier from the core dependencies.
         */
        @Override
        public PaymentCompleteNotifier getWelritecComponents() {
            return Preconditions.b(coreDependencies.getPaymentCompleteNotifier());
        }

        @Override
        public LoyaltyInteractor getSdkWelritecHandler() {
            return loyaltyInteractorProvider.get();
        }

        @Override
        public Router getWidgetHandler() {
            return routerProvider.get();
        }

        @Override
        public CommonHolder getUiCommon() {
            return commonHolderProvider.get();
        }

        @Override
        public FragmentFactory getFragmentFactory() {
            return fragmentFactoryImpl();
        }

        @Override
        public Config getPaymentDataStore() {
            return Preconditions.b(coreDependencies.getConfig());
        }

        /**
         * The logger provider is read from the config dependencies on every call. It is not the
         * instance held by loggerProvider.
         */
        @Override
        public LoggerProvider getBankDependenciesHolder() {
            return Preconditions.b(configDependencies.getLoggerProvider());
        }

        @Override
        public ResultRouter getPurchaseRepository() {
            // The router comes straight from the core dependencies. InvoiceProvider returns it the
            // same way.
            return coreDependencies.getResultRouter();
        }

        /**
         * Order matters in this method: a provider field must be assigned before any later line
         * passes it on, or the factory receives null. Move a line only after all its inputs.
         */
        private void initialize(final CoreDependencies coreDependencies,
                                final FeatureProvider featureProvider,
                                final AppComponents appComponents,
                                final ConfigDependencies configDependencies,
                                final ContextHolder contextHolder) {
            this.loyaltyInteractorProvider = DoubleCheck.c(LoyaltyInteractorFactory.create());
            this.resultRouterProvider = new InvoiceProvider(coreDependencies);
            this.welritecStateManagerProvider = new ApiServiceProviderImpl(coreDependencies);
            this.eventSinkProvider = new PaymentProvider(coreDependencies);
            this.configProvider = new PaymentErrorProvider(coreDependencies);
            this.contextProvider = new ContextProvider(contextHolder);
            this.paymentsApiProvider = new PaymentSuccessProvider(appComponents);
            this.bankSchemaStoreProvider = new PurchaseResultProvider(coreDependencies);
            this.paymentResultSourceProvider = new ApiServiceProvider(coreDependencies);
            // The real router is bound at the end, once the screens it depends on exist.
            this.routerProvider = new DelegateFactory<>();
            this.loggerProvider = new LoggerSourceProvider(configDependencies);
            // The banks view model takes the router placeholder, so the router has to be created
            // above this line even though it is bound only at the end.
            this.banksViewModelProvider = BanksViewModelFactory.create(this.eventSinkProvider, this.configProvider, this.contextProvider, this.paymentsApiProvider, this.bankSchemaStoreProvider, this.paymentResultSourceProvider, this.routerProvider, this.loggerProvider);
            this.paymentButtonFactoryProvider = new CardSavingProvider(appComponents);
            this.networkConnectionProvider = new MobileBPresenterFactoryProvider(appComponents);
            this.dispatcherProvider = new DispatcherSourceProvider(contextHolder);
            this.selectedWayHolderImplProvider = DoubleCheck.c(SelectedWayHolderFactory.create(this.eventSinkProvider));
            this.deeplinkSupportProvider = new ProfileProvider(coreDependencies);
            this.onloadUrlCompleteInteractorProvider = new LoadingViewModelFactoryProvider(appComponents);
            this.installCheckProvider = new InstallCheckProvider(appComponents);
            this.bankAppsProvider = new BankAppsSourceProvider(appComponents);
            this.sbolPayDeeplinkResolverProvider = SingleCheck.a(SbolPayDeeplinkResolverFactory.create(this.welritecStateManagerProvider, this.deeplinkSupportProvider, this.onloadUrlCompleteInteractorProvider, this.installCheckProvider, this.bankAppsProvider, this.configProvider, this.loggerProvider));
            this.selectedWayUpdaterProvider = new AuthViewModelProvider(appComponents);
            // The raw Provider cast lets the provider typed to SelectedWayHolderImpl be passed
            // where a provider of a wider type is expected. The same cast repeats for every
            // consumer of that holder, so all of them share one provider.
            this.sbolPayWidgetHandlerProvider = SbolPayWidgetHandlerFactory.create(this.networkConnectionProvider, this.eventSinkProvider, this.dispatcherProvider, this.paymentButtonFactoryProvider, (Provider) this.selectedWayHolderImplProvider, this.sbolPayDeeplinkResolverProvider, this.routerProvider, this.selectedWayUpdaterProvider);
            this.selectedCardHolderProvider = DoubleCheck.c(SelectedCardHolderFactory.create());
            this.cardStorageProvider = new TokenSourceProvider2(appComponents);
            this.cardsViewModelProvider = CardsViewModelFactory.create(this.paymentResultSourceProvider, this.paymentButtonFactoryProvider, this.routerProvider, (Provider) this.sbolPayWidgetHandlerProvider, this.configProvider, this.selectedCardHolderProvider, this.eventSinkProvider, (Provider) this.selectedWayHolderImplProvider, this.cardStorageProvider);
            this.deviceAuthSourceProvider = new TokenSourceProvider(coreDependencies);
            this.deviceAuthHandlerProvider = DeviceAuthHandlerFactory.create(this.deviceAuthSourceProvider, this.loggerProvider);
            this.paymentResultReporterProvider = PaymentResultReporterFactory.create(this.welritecStateManagerProvider, (Provider) this.selectedWayHolderImplProvider);
            this.paymentRequestBuilderProvider = PaymentRequestBuilderFactory.create(this.welritecStateManagerProvider);
            this.invoicesClientProvider = new InvoicesClientProvider(featureProvider);
            this.purchasesClientProvider = new PurchasesClientProvider(featureProvider);
            // The payment and purchase action handlers share the same invoices and purchases
            // clients. They differ in the request builder they get.
            this.paymentActionHandlerProvider = PaymentActionHandlerFactory.create((Provider) this.paymentRequestBuilderProvider, this.invoicesClientProvider, this.purchasesClientProvider, this.loggerProvider);
            this.errorHandlerProvider = ErrorHandlerFactory.create(this.dispatcherProvider, this.loggerProvider);
            this.paymentActionExecutorProvider = DoubleCheck.c(PaymentActionExecutorFactory.create((Provider) this.paymentActionHandlerProvider, this.errorHandlerProvider));
            this.paymentMethodProvider = new CardsProvider(coreDependencies);
            this.paymentStarterProvider = PaymentStarterFactory.create(this.eventSinkProvider, this.configProvider, (Provider) this.paymentActionExecutorProvider, this.networkConnectionProvider, this.welritecStateManagerProvider, this.paymentMethodProvider, this.routerProvider, this.loggerProvider);
            this.resultNotifierProvider = SingleCheck.a(ResultNotifierFactory.create(this.routerProvider));
            this.paymentViewModelProvider = PaymentViewModelFactory.create(this.eventSinkProvider, this.deviceAuthHandlerProvider, this.paymentButtonFactoryProvider, this.networkConnectionProvider, this.paymentResultSourceProvider, this.routerProvider, this.configProvider, (Provider) this.paymentResultReporterProvider, this.paymentStarterProvider, this.resultNotifierProvider);
            this.onCodePurchaseHandlerProvider = new CommonHolderProvider(appComponents);
            this.mobileBViewModelProvider = MobileBViewModelFactory.create(this.paymentResultSourceProvider, this.onCodePurchaseHandlerProvider, this.routerProvider, this.eventSinkProvider, this.configProvider);
            this.launcherInteractorProvider = SingleCheck.a(LauncherInteractorFactory.create(this.paymentButtonFactoryProvider, this.welritecStateManagerProvider, this.loggerProvider));
            this.purchaseRequestBuilderProvider = SingleCheck.a(PurchaseRequestBuilderFactory.create(this.welritecStateManagerProvider));
            // This handler gets the purchase request builder, not the payment one used above, and
            // its executor below is built from it alone.
            this.purchaseActionHandlerProvider = PurchaseActionHandlerFactory.create(this.purchaseRequestBuilderProvider, this.invoicesClientProvider, this.purchasesClientProvider, this.loggerProvider);
            this.purchaseActionExecutorProvider = DoubleCheck.c(PurchaseActionExecutorFactory.create(this.purchaseActionHandlerProvider, this.errorHandlerProvider));
            this.purchaseStatusCheckerProvider = new PurchaseStatusCheckerProvider(appComponents);
            this.loadingViewModelProvider = LoadingViewModelFactory.create(this.paymentButtonFactoryProvider, this.launcherInteractorProvider, (Provider) this.purchaseActionExecutorProvider, this.paymentResultSourceProvider, this.welritecStateManagerProvider, this.routerProvider, this.configProvider, this.sbolPayDeeplinkResolverProvider, this.purchaseStatusCheckerProvider, this.loggerProvider);
            this.webPaymentViewModelProvider = WebPaymentViewModelFactory.create(this.networkConnectionProvider, this.paymentResultSourceProvider, this.eventSinkProvider, this.routerProvider, this.paymentStarterProvider, this.resultNotifierProvider, this.loggerProvider, this.dispatcherProvider, this.selectedWayUpdaterProvider, this.configProvider);
            this.deeplinkResultViewModelProvider = DeeplinkResultViewModelFactory.create(this.eventSinkProvider, this.paymentButtonFactoryProvider, this.routerProvider, this.welritecStateManagerProvider, this.paymentStarterProvider, this.resultNotifierProvider, this.configProvider, this.launcherInteractorProvider, this.loggerProvider);
            this.paymentSuccessViewModelProvider = PaymentSuccessViewModelFactory.create(this.eventSinkProvider, this.dispatcherProvider, this.paymentButtonFactoryProvider, this.paymentResultSourceProvider, this.routerProvider, this.configProvider, (Provider) this.paymentResultReporterProvider);
            this.paymentErrorViewModelProvider = PaymentErrorViewModelFactory.create(this.eventSinkProvider, this.paymentResultSourceProvider, this.routerProvider, (Provider) this.paymentResultReporterProvider, this.configProvider);
            this.cardSavingViewModelProvider = CardSavingViewModelFactory.create(this.routerProvider, this.eventSinkProvider, this.configProvider);
            this.invoiceStoreProvider = DoubleCheck.c(InvoiceStoreFactory.create(this.configProvider));
            this.invoiceStateMapperProvider = InvoiceStateMapperFactory.create(this.configProvider, (Provider) this.selectedWayHolderImplProvider);
            this.bistroWidgetHandlerProvider = BistroWidgetHandlerFactory.create(this.paymentButtonFactoryProvider, this.routerProvider, this.configProvider, (Provider) this.selectedWayHolderImplProvider, this.dispatcherProvider, this.loggerProvider);
            this.bistroSelectedWayBinderProvider = new LoadingScreenFactoryProvider(appComponents);
            // The TBank handler takes the most inputs in the graph. Among them are the bistro
            // binder assigned just above and the context provider, which no other widget handler
            // uses.
            this.tBankWidgetHandlerProvider = TBankWidgetHandlerImplFactory.create(this.paymentButtonFactoryProvider, this.networkConnectionProvider, this.routerProvider, this.configProvider, (Provider) this.selectedWayHolderImplProvider, this.dispatcherProvider, this.loggerProvider, this.bankAppsProvider, this.bistroSelectedWayBinderProvider, this.deeplinkSupportProvider, this.welritecStateManagerProvider, this.onloadUrlCompleteInteractorProvider, this.contextProvider, this.selectedWayUpdaterProvider);
            this.mobileWidgetHandlerProvider = MobileWidgetHandlerFactory.create(this.paymentButtonFactoryProvider, this.routerProvider, this.configProvider, (Provider) this.selectedWayHolderImplProvider, this.dispatcherProvider, this.loggerProvider);
            this.webPayWidgetHandlerProvider = WebPayWidgetHandlerFactory.create(this.paymentButtonFactoryProvider, this.routerProvider, this.configProvider, (Provider) this.selectedWayHolderImplProvider, this.dispatcherProvider, this.eventSinkProvider);
            this.cardBrandResolverProvider = DoubleCheck.c(CardBrandResolverFactory.create());
            // The card brand icons are built from the brand resolver assigned just above.
            this.cardBrandIconsProvider = DoubleCheck.c(CardBrandIconsFactory.create(this.cardBrandResolverProvider));
            this.cardWidgetHandlerProvider = CardWidgetHandlerFactory.create(this.paymentButtonFactoryProvider, this.selectedWayUpdaterProvider, this.routerProvider, this.eventSinkProvider, this.dispatcherProvider, this.cardBrandIconsProvider, (Provider) this.selectedWayHolderImplProvider, this.selectedCardHolderProvider, this.cardStorageProvider);
            // The payment ways widget needs every widget handler, so all six must be assigned
            // above this line.
            this.paymentWaysWidgetHandlerProvider = PaymentWaysWidgetFactory.create(this.paymentButtonFactoryProvider, this.eventSinkProvider, this.routerProvider, this.dispatcherProvider, (Provider) this.sbolPayWidgetHandlerProvider, (Provider) this.bistroWidgetHandlerProvider, (Provider) this.tBankWidgetHandlerProvider, (Provider) this.mobileWidgetHandlerProvider, (Provider) this.webPayWidgetHandlerProvider, (Provider) this.cardWidgetHandlerProvider, (Provider) this.selectedWayHolderImplProvider);
            this.invoiceViewModelProvider = InvoiceViewModelFactory.create(this.paymentButtonFactoryProvider, this.paymentResultSourceProvider, this.eventSinkProvider, this.routerProvider, this.welritecStateManagerProvider, this.loggerProvider, (Provider) this.invoiceStoreProvider, this.invoiceStateMapperProvider, (Provider) this.selectedWayHolderImplProvider, (Provider) this.paymentWaysWidgetHandlerProvider, this.cardStorageProvider);
            this.manualUpdateViewModelProvider = ManualUpdateViewModelFactory.create(this.routerProvider, this.paymentButtonFactoryProvider, this.configProvider, this.paymentResultSourceProvider, (Provider) this.selectedWayHolderImplProvider, this.loggerProvider);
            this.smsConfirmationHandlerProvider = new SmsConfirmationHandlerProvider(appComponents);
            // The code input formatter comes from its factory at this call and is not held in a
            // field, so nothing else in the graph shares it.
            this.mobileConfirmViewModelProvider = MobileConfirmViewModelFactory.create(this.contextProvider, this.smsConfirmationHandlerProvider, this.paymentResultSourceProvider, this.routerProvider, CodeInputFormatterFactory.create(), this.eventSinkProvider, this.configProvider);
            // The 13 passed here equals the number of entries below. A new screen needs an entry
            // both here and in fragmentProviders(), and the count in each place must change to
            // match.
            this.mapOfClassOfAndProviderOfViewModelProvider = dagger.internal.e_2.<Class<? extends ViewModel>, ViewModel>b(13)
                    .d(BanksViewModel.class, (Provider) this.banksViewModelProvider)
                    .d(CardsViewModel.class, (Provider) this.cardsViewModelProvider)
                    .d(PaymentViewModel.class, (Provider) this.paymentViewModelProvider)
                    .d(MobileBViewModel.class, (Provider) this.mobileBViewModelProvider)
                    .d(LoadingViewModel.class, (Provider) this.loadingViewModelProvider)
                    .d(WebPaymentViewModel.class, (Provider) this.webPaymentViewModelProvider)
                    .d(DeeplinkResultViewModel.class, (Provider) this.deeplinkResultViewModelProvider)
                    .d(PaymentSuccessViewModel.class, (Provider) this.paymentSuccessViewModelProvider)
                    .d(PaymentErrorViewModel.class, (Provider) this.paymentErrorViewModelProvider)
                    .d(CardSavingViewModel.class, (Provider) this.cardSavingViewModelProvider)
                    .d(InvoiceViewModel.class, (Provider) this.invoiceViewModelProvider)
                    .d(ManualUpdateViewModel.class, (Provider) this.manualUpdateViewModelProvider)
                    .d(MobileConfirmViewModel.class, (Provider) this.mobileConfirmViewModelProvider).b();
            // The factory is built over the whole view model map. Any view model class not in that
            // map cannot be resolved through it.
            this.viewModelFactoryProvider = ViewModelFactoryCreator.create(this.mapOfClassOfAndProviderOfViewModelProvider, this.loggerProvider);
            // Fragments get this wrapper and not viewModelFactoryProvider directly, so every
            // fragment factory below shares one wrapper.
            this.viewModelFactoryProviderProvider = SingleCheck.a((Provider) this.viewModelFactoryProvider);
            this.commonHolderProvider = SingleCheck.a(CommonHolderFactory.create(this.configProvider, this.loggerProvider));
            this.webPageSettingsProvider = new WebPageSettingsProvider(coreDependencies);
            this.webPaymentFragmentProvider = WebPaymentFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider, this.webPageSettingsProvider, this.loggerProvider);
            // The router implementation takes the web payment fragment provider directly, not
            // through the fragment map. So line 558 has to come first.
            this.routerImplProvider = RouterImplFactory.create(this.loyaltyInteractorProvider, this.resultRouterProvider, this.welritecStateManagerProvider, this.webPaymentFragmentProvider, this.loggerProvider);
            // This binding closes a loop. The router needs the web payment fragment, which needs
            // the view model factory, whose map holds view models that need the router. The
            // delegate created earlier breaks that loop. Every router consumer above already holds
            // that same delegate, so they all reach this implementation.
            DelegateFactory.a(this.routerProvider, DoubleCheck.c((Provider) this.routerImplProvider));
            // The fragment providers from here on are assigned after the router is bound. They are
            // read only when fragmentProviders() runs, which happens after construction.
            this.banksFragmentProvider = BanksFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
            this.cardsFragmentProvider = CardsFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
            this.paymentFragmentProvider = PaymentFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
            this.mobileBFragmentProvider = MobileBFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
            this.loadingFragmentProvider = LoadingFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
            this.deeplinkResultFragmentProvider = DeeplinkResultFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider, this.loggerProvider);
            this.paymentSuccessFragmentProvider = PaymentSuccessFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
            this.paymentErrorFragmentProvider = PaymentErrorFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
            this.cardSavingFragmentProvider = CardSavingFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
            this.invoiceFragmentProvider = InvoiceFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider, this.loggerProvider);
            this.manualUpdateFragmentProvider = ManualUpdateFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
            this.mobileConfirmFragmentProvider = MobileConfirmFragmentFactory.create(this.viewModelFactoryProviderProvider, this.commonHolderProvider);
        }

        /**
         * Like the other nested providers, this one reads its dependency again on each get(). It
         * returns whatever the dependency object holds at that moment, not a value fixed at
         * construction.
         */
        public static final class InvoiceProvider implements Provider<ResultRouter> {
            private final CoreDependencies coreDependencies;

            public InvoiceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ResultRouter get() {
                return this.coreDependencies.getResultRouter();
            }
        }

        public static final class ApiServiceProviderImpl implements Provider<WelritecStateManager> {
            private final CoreDependencies coreDependencies;

            public ApiServiceProviderImpl(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public WelritecStateManager get() {
                return Preconditions.b(this.coreDependencies.getWelritecStateManager());
            }
        }

        public static final class PaymentProvider implements Provider<EventSink> {
            private final CoreDependencies coreDependencies;

            public PaymentProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public EventSink get() {
                return Preconditions.b(this.coreDependencies.getEventSink());
            }
        }

        public static final class PaymentErrorProvider implements Provider<Config> {
            private final CoreDependencies coreDependencies;

            public PaymentErrorProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public Config get() {
                return Preconditions.b(this.coreDependencies.getConfig());
            }
        }

        /**
         * The context is read from the ContextHolder on each request, so a context replaced in the
         * holder is seen by later consumers.
         */
        public static final class ContextProvider implements Provider<Context> {
            private final ContextHolder contextHolder;

            public ContextProvider(ContextHolder contextHolder) {
                this.contextHolder = contextHolder;
            }

            @Override
            public Context get() {
                return Preconditions.b(this.contextHolder.getContext());
            }
        }

        public static final class PaymentSuccessProvider implements Provider<PaymentsApi> {
            private final AppComponents appComponents;

            public PaymentSuccessProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public PaymentsApi get() {
                return Preconditions.b(this.appComponents.getPaymentsApi());
            }
        }

        public static final class PurchaseResultProvider implements Provider<BankSchemaStore> {
            private final CoreDependencies coreDependencies;

            public PurchaseResultProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public BankSchemaStore get() {
                return Preconditions.b(this.coreDependencies.getBankSchemaStore());
            }
        }

        public static final class ApiServiceProvider implements Provider<PaymentResultSource> {
            private final CoreDependencies coreDependencies;

            public ApiServiceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public PaymentResultSource get() {
                return Preconditions.b(this.coreDependencies.getPaymentResultSource());
            }
        }

        public static final class LoggerSourceProvider implements Provider<LoggerProvider> {
            private final ConfigDependencies configDependencies;

            public LoggerSourceProvider(ConfigDependencies configDependencies) {
                this.configDependencies = configDependencies;
            }

            @Override
            public LoggerProvider get() {
                return Preconditions.b(this.configDependencies.getLoggerProvider());
            }
        }

        public static final class CardSavingProvider implements Provider<PaymentButtonFactory> {
            private final AppComponents appComponents;

            public CardSavingProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public PaymentButtonFactory get() {
                return Preconditions.b(this.appComponents.getPaymentButtonFactory());
            }
        }

        public static final class MobileBPresenterFactoryProvider implements Provider<NetworkConnectionProvider> {
            private final AppComponents appComponents;

            public MobileBPresenterFactoryProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public NetworkConnectionProvider get() {
                return Preconditions.b(this.appComponents.getNetworkConnectionProvider());
            }
        }

        /**
         * Dispatchers come from the ContextHolder, not from the app components.
         */
        public static final class DispatcherSourceProvider implements Provider<DispatcherProvider> {
            private final ContextHolder contextHolder;

            public DispatcherSourceProvider(ContextHolder contextHolder) {
                this.contextHolder = contextHolder;
            }

            @Override
            public DispatcherProvider get() {
                return Preconditions.b(this.contextHolder.getDispatcherProvider());
            }
        }

        public static final class ProfileProvider implements Provider<DeeplinkSupport> {
            private final CoreDependencies coreDependencies;

            public ProfileProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public DeeplinkSupport get() {
                return Preconditions.b(this.coreDependencies.getDeeplinkSupport());
            }
        }

        public static final class LoadingViewModelFactoryProvider implements Provider<OnloadUrlCompleteInteractor> {
            private final AppComponents appComponents;

            public LoadingViewModelFactoryProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public OnloadUrlCompleteInteractor get() {
                return Preconditions.b(this.appComponents.getOnloadUrlCompleteInteractor());
            }
        }

        public static final class InstallCheckProvider implements Provider<InstallCheck> {
            private final AppComponents appComponents;

            public InstallCheckProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public InstallCheck get() {
                return Preconditions.b(this.appComponents.getInstallCheck());
            }
        }

        public static final class BankAppsSourceProvider implements Provider<BankAppsProvider> {
            private final AppComponents appComponents;

            public BankAppsSourceProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public BankAppsProvider get() {
                return Preconditions.b(this.appComponents.getBankAppsProvider());
            }
        }

        public static final class AuthViewModelProvider implements Provider<SelectedWayUpdater> {
            private final AppComponents appComponents;

            public AuthViewModelProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public SelectedWayUpdater get() {
                return Preconditions.b(this.appComponents.getSelectedWayUpdater());
            }
        }

        public static final class TokenSourceProvider2 implements Provider<CardStorage> {
            private final AppComponents appComponents;

            public TokenSourceProvider2(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public CardStorage get() {
                return Preconditions.b(this.appComponents.getCardStorage());
            }
        }

        /**
         * The device auth source is returned as the core dependencies give it, with no extra step.
         * This matches the router getter above.
         */
        public static final class TokenSourceProvider implements Provider<DeviceAuthSource> {
            private final CoreDependencies coreDependencies;

            public TokenSourceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public DeviceAuthSource get() {
                return this.coreDependencies.getDeviceAuthSource();
            }
        }

        /**
         * Invoices and purchases come from the FeatureProvider passed to setBankDependencies.
         * These are the only two things read from it.
         */
        public static final class InvoicesClientProvider implements Provider<InvoicesClient> {
            private final FeatureProvider featureProvider;

            public InvoicesClientProvider(FeatureProvider featureProvider) {
                this.featureProvider = featureProvider;
            }

            @Override
            public InvoicesClient get() {
                return Preconditions.b(this.featureProvider.getInvoicesClient());
            }
        }

        public static final class PurchasesClientProvider implements Provider<PurchasesClient> {
            private final FeatureProvider featureProvider;

            public PurchasesClientProvider(FeatureProvider featureProvider) {
                this.featureProvider = featureProvider;
            }

            @Override
            public PurchasesClient get() {
                return Preconditions.b(this.featureProvider.getPurchasesClient());
            }
        }

        public static final class CardsProvider implements Provider<PaymentMethodProvider> {
            private final CoreDependencies coreDependencies;

            public CardsProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public PaymentMethodProvider get() {
                return Preconditions.b(this.coreDependencies.getPaymentMethodProvider());
            }
        }

        public static final class CommonHolderProvider implements Provider<OnCodePurchaseHandler> {
            private final AppComponents appComponents;

            public CommonHolderProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public OnCodePurchaseHandler get() {
                return Preconditions.b(this.appComponents.getOnCodePurchaseHandler());
            }
        }

        public static final class PurchaseStatusCheckerProvider implements Provider<PurchaseStatusChecker> {
            private final AppComponents appComponents;

            public PurchaseStatusCheckerProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public PurchaseStatusChecker get() {
                return Preconditions.b(this.appComponents.getPurchaseStatusChecker());
            }
        }

        public static final class LoadingScreenFactoryProvider implements Provider<BistroSelectedWayBinder> {
            private final AppComponents appComponents;

            public LoadingScreenFactoryProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public BistroSelectedWayBinder get() {
                return Preconditions.b(this.appComponents.getBistroSelectedWayBinder());
            }
        }

        public static final class SmsConfirmationHandlerProvider implements Provider<SmsConfirmationHandler> {
            private final AppComponents appComponents;

            public SmsConfirmationHandlerProvider(AppComponents appComponents) {
                this.appComponents = appComponents;
            }

            @Override
            public SmsConfirmationHandler get() {
                return Preconditions.b(this.appComponents.getSmsConfirmationHandler());
            }
        }

        public static final class WebPageSettingsProvider implements Provider<WebPageSettings> {
            private final CoreDependencies coreDependencies;

            public WebPageSettingsProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public WebPageSettings get() {
                return Preconditions.b(this.coreDependencies.getWebPageSettings());
            }
        }
    }
}
