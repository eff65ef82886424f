/*
 * Builds the domain object graph from four dependency holders and exposes it through
 * DomainComponent. The Builder collects the holders, and build() rejects any that were never set
 * before passing them to WelritecComponentImpl. Its constructor stores three holders and calls
 * initialize once to wire a chain of Provider objects. Accessors then either read one of those
 * providers or build a fresh object on each call from the stored holders' getters. Small nested
 * Provider classes turn a single holder getter into a Provider so factories can depend on it
 * lazily.
 */
package app.domain;

import android.content.Context;

import app.cards.CardSelectionStore;
import app.cards.CardsInteractor;
import app.cards.DualDependencyFactory;
import app.cards.SingleDependencyFactory;
import app.deeplink3.DeeplinkBuilder;
import app.deeplink3.DeeplinkParser;
import app.dispatchers2.DispatcherProvider;
import app.install.check.ContextFactory;
import app.install.check.AppInstallChecker;
import app.logging2.LoggerProvider;
import app.purchase.PurchaseRepository;
import cards.CardStorage;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import features.FeatureProvider;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import welritec.deeplink.DeeplinkInteractorFactory;
import welritec.deeplink.DeeplinkRepositoryFactory;
import welritec.deeplink.DeeplinkSourceFactory;
import welritec.deeplink.WelritecDeeplinkParser;

import product.catalog.ProductSource;

import app.credentials.exchange.ConfigHolder;

import platformtools.ContextHolder;

import app.payment.purchase.ApplicationsClient;

import client.Client;

import app.provider2.ConfigDependencies;
import uihelper.UiHelper;
import uiapi.UiHelperApi;
import paymentselection.PaymentMethodSelector;
import productsapi.ProductsInteractor;
import purchasesapi.PurchasesInteractor;
import app.install.api.InstallCheck;
import sbpapi.SbpPaymentApi;
import subscriptionsapi.SubscriptionsInteractor;
import invoicing.InvoiceNetworkClient;
import auth.AuthRepository;
import ru.pelraro.authorizationsdk.di.modules.feature.AuthRepositoryFactory;
import storage.StorageFactory;
import storage.StorageRepositoryImpl;
import invoices.InvoiceRepositoryFactory;
import selection.PaymentMethodSelectorFactory;
import products.ProductsInteractorFactory;
import purchases.PurchasesInteractorFactory;
import storageapi.StorageRepository;
import invoice.InvoiceHolder;
import invoiceapi.InvoiceInteractor;
import sms.MobileBOtpCodeInteractor;
import sms.MobileBPaymentsInteractor;

/**
 * Has no instance state; builder() returns a new Builder on each call, so separate graphs can be
 * built side by side.
 */
public final class WelritecComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter rejects null at once, so a missing dependency is reported at the setter when
     * passed as null, or at build() when never set. Setters return this for chaining, and a
     * repeated call keeps the last value.
     */
    public static final class Builder {
        private FeatureProvider storage;
        private ContextHolder platform;
        private ConfigDependencies network;
        private DomainDependenciesProvider host;

        private Builder() {
        }

        public Builder setHost(DomainDependenciesProvider host) {
            this.host = Preconditions.checkNotNull(host);
            return this;
        }

        public Builder setNetwork(ConfigDependencies network) {
            this.network = Preconditions.checkNotNull(network);
            return this;
        }

        public Builder setStorage(FeatureProvider storage) {
            this.storage = Preconditions.checkNotNull(storage);
            return this;
        }

        public Builder setPlatform(ContextHolder platform) {
            this.platform = Preconditions.checkNotNull(platform);
            return this;
        }

        /**
         * Checks the four holders in a fixed order and throws for the first one never set.
         * Otherwise every call creates an independent graph with its own providers.
         */
        public DomainComponent build() {
            Preconditions.checkBuilderRequirement(this.host, DomainDependenciesProvider.class);
            Preconditions.checkBuilderRequirement(this.network, ConfigDependencies.class);
            Preconditions.checkBuilderRequirement(this.storage, FeatureProvider.class);
            Preconditions.checkBuilderRequirement(this.platform, ContextHolder.class);
            return new WelritecComponentImpl(this.host, this.network, this.storage, this.platform);
        }
    }

    /**
     * All Provider fields are assigned in initialize, which the constructor calls, so none is null
     * once construction returns.
     */
    public static final class WelritecComponentImpl
    implements DomainComponent {
        /**
         * Field names do not always match the value supplied; for example, routerProvider yields
         * ProductSource and deeplinkRepositoryProvider yields WelritecDeeplinkParser.
         */
        private Provider<com.obvator.welritec.paylibdomain.impl.payment.a_2> paymentInteractorProvider;
        private Provider<ProductSource> routerProvider;
        private Provider<WelritecDeeplinkParser> deeplinkRepositoryProvider;
        private Provider<Context> contextProvider;
        private Provider<LoggerProvider> loggerProvider;
        private Provider<com.obvator.welritec.paylibdomain.impl.purchases.a_2> purchasesProvider;
        private Provider<com.obvator.welritec.paylibdomain.impl.deeplink.c_2> deeplinkInteractorProvider;
        private Provider<Client> clientProvider;
        private Provider<InvoiceNetworkClient> paymentApiProvider;
        /**
         * Read directly by the create methods for the invoice network, SBP and subscriptions
         * clients on every call, not through a provider.
         */
        private final FeatureProvider coreComponent;
        private Provider<CardsInteractor> productsRepositoryProvider;
        /**
         * The per-call methods read getLoggerProvider() from this holder, while loggerProvider
         * wraps its getResult() instead.
         */
        private final ConfigDependencies networkComponent;
        private Provider<AppInstallChecker> sessionProvider;
        private Provider<com.obvator.welritec.paylibdomain.impl.products.a_2> productsProvider;
        private Provider<Json> jsonProvider;
        private Provider<StorageRepositoryImpl> storageProvider;
        private Provider<ConfigHolder> configProvider;
        private Provider<PurchaseRepository> stateProvider;
        private Provider<com.obvator.welritec.paylibdomain.impl.deeplink.a_2> deeplinkSourceProvider;
        private final WelritecComponentImpl self;
        private Provider<DispatcherProvider> accessProvider2;
        private Provider<ApplicationsClient> apiProvider;
        private Provider<CardSelectionStore> paymentRepositoryProvider;
        /**
         * Gives Context and DispatcherProvider straight to the per-call objects, bypassing
         * contextProvider and accessProvider2.
         */
        private final ContextHolder platformComponent;
        private Provider<com.obvator.welritec.paylibdomain.impl.invoice.a_2> invoiceInteractorProvider;
        private Provider<AuthRepository> authProvider;

        /**
         * Returns a new UiHelper on every call; no instance is cached, unlike the provider-backed
         * accessors.
         */
        @Override
        public UiHelperApi uiHelper() {
            return this.createUiHelper();
        }

        /**
         * Also builds a new object on every call.
         */
        @Override
        public SubscriptionsInteractor subscriptionsInteractor() {
            return this.createSubscriptionsInteractor();
        }

        /**
         * Backed by SingleCheck, so later calls normally return the first instance; concurrent
         * first calls may build more than one.
         */
        @Override
        public ProductsInteractor productsInteractor() {
            return this.productsProvider.get();
        }

        /**
         * deeplinkParser() uses a separate provider built from the same deeplinkSourceProvider and
         * loggerProvider.
         */
        @Override
        public DeeplinkBuilder deeplinkBuilder() {
            return this.deeplinkInteractorProvider.get();
        }

        @Override
        public InstallCheck installCheck() {
            return this.sessionProvider.get();
        }

        @Override
        public StorageRepository storage() {
            return this.storageProvider.get();
        }

        @Override
        public PurchasesInteractor purchasesInteractor() {
            return this.purchasesProvider.get();
        }

        /**
         * A new object on each call, but its invoice argument comes from
         * invoiceInteractorProvider, the same provider behind invoiceHolder() and
         * invoiceInteractor().
         */
        @Override
        public MobileBPaymentsInteractor mobileBPaymentsInteractor() {
            return this.createMobileInteractor();
        }

        @Override
        public InvoiceInteractor invoiceInteractor() {
            return this.createInvoiceInteractor();
        }

        /**
         * The store comes from paymentRepositoryProvider, whose factory was given
         * paymentInteractorProvider, the provider that paymentMethodSelector() reads.
         */
        @Override
        public CardStorage cardStorage() {
            return this.paymentRepositoryProvider.get();
        }

        @Override
        public PaymentMethodSelector paymentMethodSelector() {
            return this.paymentInteractorProvider.get();
        }

        @Override
        public InvoiceHolder invoiceHolder() {
            return this.invoiceInteractorProvider.get();
        }

        @Override
        public MobileBOtpCodeInteractor mobileBOtpCodeInteractor() {
            return this.createMobileAltInteractor();
        }

        private UiHelper createUiHelper() {
            // checkNotNullFromComponent throws NullPointerException if the holder returns a null
            // Context.
            return new UiHelper(Preconditions.checkNotNullFromComponent(this.platformComponent.getContext()));
        }

        @Override
        public DeeplinkParser deeplinkParser() {
            return this.deeplinkRepositoryProvider.get();
        }

        /**
         * Order matters: Java passes each field's current value, so a provider still unassigned
         * would reach its consumer as null. loggerProvider is set second because nearly every
         * later factory takes it, and invoiceInteractorProvider comes only after the five
         * providers it consumes.
         */
        private void initialize(DomainDependenciesProvider dependencies, ConfigDependencies configDependencies, FeatureProvider featureProvider, ContextHolder contextHolder) {
            this.jsonProvider = DoubleCheck.c(JsonFactory.create());
            this.loggerProvider = new LoggerSupplier(configDependencies);
            // Not wrapped in SingleCheck; both deeplink providers below receive this same Provider
            // object.
            this.deeplinkSourceProvider = DeeplinkSourceFactory.create(this.loggerProvider);
            this.deeplinkInteractorProvider = SingleCheck.provider(DeeplinkInteractorFactory.create(this.deeplinkSourceProvider, this.loggerProvider));
            this.deeplinkRepositoryProvider = SingleCheck.provider(DeeplinkRepositoryFactory.create(this.deeplinkSourceProvider, this.loggerProvider));
            this.paymentInteractorProvider = DoubleCheck.c(PaymentMethodSelectorFactory.create(this.loggerProvider));
            this.paymentRepositoryProvider = DoubleCheck.c(SingleDependencyFactory.create(this.paymentInteractorProvider));
            // Adapters like this call the holder getter on every get() and cache nothing;
            // accessProvider2 and configProvider are passed on without a caching wrapper.
            this.accessProvider2 = new AccessProvider(contextHolder);
            this.configProvider = new ConfigProvider(dependencies);
            this.paymentApiProvider = new PaymentProvider(featureProvider);
            // The raw cast drops the generic argument, so the value type of
            // paymentRepositoryProvider is not checked against the factory parameter at compile
            // time.
            this.invoiceInteractorProvider = DoubleCheck.c(InvoiceRepositoryFactory.create((Provider) this.paymentRepositoryProvider, this.accessProvider2, this.configProvider, this.paymentApiProvider, this.loggerProvider));
            this.contextProvider = new ContextProvider(contextHolder);
            // storageProvider and sessionProvider both build on the one contextProvider adapter.
            this.storageProvider = SingleCheck.provider(StorageFactory.create(this.contextProvider));
            this.sessionProvider = SingleCheck.provider(ContextFactory.create(this.contextProvider));
            this.routerProvider = new RouterProvider(featureProvider);
            this.productsProvider = SingleCheck.provider(ProductsInteractorFactory.create(this.routerProvider, this.loggerProvider));
            this.clientProvider = new ClientProvider(featureProvider);
            this.productsRepositoryProvider = SingleCheck.provider(DualDependencyFactory.create(this.clientProvider, this.loggerProvider));
            this.stateProvider = new StateProvider(featureProvider);
            this.purchasesProvider = SingleCheck.provider(PurchasesInteractorFactory.create(this.stateProvider, this.loggerProvider));
            this.apiProvider = new ApiProvider(featureProvider);
            this.authProvider = SingleCheck.provider(AuthRepositoryFactory.create(this.apiProvider, this.loggerProvider));
        }

        private com.obvator.welritec.paylibdomain.impl.mobileb.interactors.a_2 createMobileInteractor() {
            return new com.obvator.welritec.paylibdomain.impl.mobileb.interactors.a_2(Preconditions.checkNotNullFromComponent(this.platformComponent.getDispatcherProvider()), this.invoiceInteractorProvider.get(), Preconditions.checkNotNullFromComponent(this.coreComponent.getInvoiceNetworkClient()));
        }

        @Override
        public SbpPaymentApi sbpInteractor() {
            return this.createSbpInteractor();
        }

        private com.obvator.welritec.paylibdomain.impl.invoice.c_2 createInvoiceInteractor() {
            // Builds five collaborators in constructor order. Each holder getter is null-checked
            // here, so a missing dependency fails on this call, not at build(), which checks only
            // the holders.
            com.obvator.welritec.paylibdomain.impl.invoice.a_2 invoiceRepository = this.invoiceInteractorProvider.get();
            InvoiceNetworkClient invoiceNetworkClient = Preconditions.checkNotNullFromComponent(this.coreComponent.getInvoiceNetworkClient());
            DispatcherProvider dispatcherProvider = Preconditions.checkNotNullFromComponent(this.platformComponent.getDispatcherProvider());
            // Comes from getLoggerProvider(), not from loggerProvider, which reads getResult().
            LoggerProvider logger = Preconditions.checkNotNullFromComponent(this.networkComponent.getLoggerProvider());
            com.obvator.welritec.paylibdomain.impl.payment.a_2 paymentMethodSelector = this.paymentInteractorProvider.get();
            return new com.obvator.welritec.paylibdomain.impl.invoice.c_2(invoiceRepository, invoiceNetworkClient, dispatcherProvider, logger, paymentMethodSelector);
        }

        private com.obvator.welritec.paylibdomain.impl.sbp.interactors.a_2 createSbpInteractor() {
            // The only reader of jsonProvider in this class; the SBP client, dispatcher and
            // Context are fetched from the holders on every call.
            return new com.obvator.welritec.paylibdomain.impl.sbp.interactors.a_2(Preconditions.checkNotNullFromComponent(this.coreComponent.getSbpClient()), Preconditions.checkNotNullFromComponent(this.platformComponent.getDispatcherProvider()), Preconditions.checkNotNullFromComponent(this.platformComponent.getContext()), this.jsonProvider.get());
        }

        private com.obvator.welritec.paylibdomain.impl.mobileb.interactors.b_2 createMobileAltInteractor() {
            // Uses the same invoice provider and network client as createInvoiceInteractor, but
            // without a logger or payment method selector.
            com.obvator.welritec.paylibdomain.impl.invoice.a_2 invoiceRepository = this.invoiceInteractorProvider.get();
            InvoiceNetworkClient invoiceNetworkClient = Preconditions.checkNotNullFromComponent(this.coreComponent.getInvoiceNetworkClient());
            DispatcherProvider dispatcherProvider = Preconditions.checkNotNullFromComponent(this.platformComponent.getDispatcherProvider());
            return new com.obvator.welritec.paylibdomain.impl.mobileb.interactors.b_2(invoiceRepository, invoiceNetworkClient, dispatcherProvider);
        }

        private com.obvator.welritec.paylibdomain.impl.subscriptions.a_2 createSubscriptionsInteractor() {
            return new com.obvator.welritec.paylibdomain.impl.subscriptions.a_2(Preconditions.checkNotNullFromComponent(this.coreComponent.getSubscriptionsClient()), Preconditions.checkNotNullFromComponent(this.networkComponent.getLoggerProvider()));
        }

        /**
         * Defers getInvoiceNetworkClient() until get(), so the holder is asked again each time,
         * and a null result throws at that point.
         */
        public static final class PaymentProvider
        implements Provider<InvoiceNetworkClient> {
            private final FeatureProvider component;

            public PaymentProvider(FeatureProvider component) {
                this.component = component;
            }

            @Override
            public InvoiceNetworkClient get() {
                return Preconditions.checkNotNullFromComponent(this.component.getInvoiceNetworkClient());
            }
        }

        public static final class RouterProvider
        implements Provider<ProductSource> {
            private final FeatureProvider component;

            public RouterProvider(FeatureProvider component) {
                this.component = component;
            }

            @Override
            public ProductSource get() {
                return Preconditions.checkNotNullFromComponent(this.component.getProductSource());
            }
        }

        public static final class ContextProvider
        implements Provider<Context> {
            private final ContextHolder component;

            public ContextProvider(ContextHolder component) {
                this.component = component;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(this.component.getContext());
            }
        }

        public static final class AccessProvider
        implements Provider<DispatcherProvider> {
            private final ContextHolder component;

            public AccessProvider(ContextHolder component) {
                this.component = component;
            }

            @Override
            public DispatcherProvider get() {
                return Preconditions.checkNotNullFromComponent(this.component.getDispatcherProvider());
            }
        }

        public static final class StateProvider
        implements Provider<PurchaseRepository> {
            private final FeatureProvider component;

            public StateProvider(FeatureProvider component) {
                this.component = component;
            }

            @Override
            public PurchaseRepository get() {
                return Preconditions.checkNotNullFromComponent(this.component.getPurchaseRepository());
            }
        }

        public static final class ApiProvider
        implements Provider<ApplicationsClient> {
            private final FeatureProvider component;

            public ApiProvider(FeatureProvider component) {
                this.component = component;
            }

            @Override
            public ApplicationsClient get() {
                return Preconditions.checkNotNullFromComponent(this.component.getApplicationsClient());
            }
        }

        public static final class ClientProvider
        implements Provider<Client> {
            private final FeatureProvider component;

            public ClientProvider(FeatureProvider component) {
                this.component = component;
            }

            @Override
            public Client get() {
                return Preconditions.checkNotNullFromComponent(this.component.getClient());
            }
        }

        /**
         * The only adapter over the host holder; it reads getDependencies() for the invoice
         * factory.
         */
        public static final class ConfigProvider
        implements Provider<ConfigHolder> {
            private final DomainDependenciesProvider component;

            public ConfigProvider(DomainDependenciesProvider component) {
                this.component = component;
            }

            @Override
            public ConfigHolder get() {
                return Preconditions.checkNotNullFromComponent(this.component.getDependencies());
            }
        }

        /**
         * Shared by most factories in initialize; since it caches nothing, every get() calls
         * getResult() again.
         */
        public static final class LoggerSupplier
        implements Provider<LoggerProvider> {
            private final ConfigDependencies component;

            public LoggerSupplier(ConfigDependencies component) {
                this.component = component;
            }

            @Override
            public LoggerProvider get() {
                return Preconditions.checkNotNullFromComponent(this.component.getResult());
            }
        }

        private WelritecComponentImpl(DomainDependenciesProvider dependencies, ConfigDependencies configDependencies, FeatureProvider featureProvider, ContextHolder contextHolder) {
            // The holder fields are assigned before initialize, which reads only its parameters;
            // the create methods depend on these fields later.
            this.self = this;
            this.coreComponent = featureProvider;
            this.platformComponent = contextHolder;
            this.networkComponent = configDependencies;
            this.initialize(dependencies, configDependencies, featureProvider, contextHolder);
        }
    }
}
