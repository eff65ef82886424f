/*
 * Shows the subscription plans list and drives the purchase flow from it. onCreate and
 * onCreateView read the tariff to preselect, the screen type and the source from the arguments or
 * saved state, then inflate and set up the list. onViewCreated creates the plans and auth view
 * models and onActivityCreated creates the billing view model before subscribing, so all three
 * exist by then. Plan states switch between loading, error and content views. A buy request with
 * code 1234 reaches billingViewModel.buy, and buy states drive the progress indicator, the error
 * dialogs and the success handling. One Handler holds the delayed reloads, and onStop cancels
 * them.
 */
package ru.pelraro.cloud.ui.views.billing;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.EnumMap;

import javax.inject.Inject;

import kotlin.Unit;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.billing.debug.DebugBillingHelper;
import ru.pelraro.cloud.billing.domains.CloudPurchase;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus;
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt;
import ru.pelraro.cloud.billing.domains.product.Plan;
import ru.pelraro.cloud.billing.domains.product.PlansContainer;
import ru.pelraro.cloud.billing.domains.product.PlansContainerMetaInfo;
import ru.pelraro.cloud.billing.domains.product.Product;
import ru.pelraro.cloud.billing.domains.product.ProductPeriod;
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException;
import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel;
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.billing.presentation.PlansViewModel;
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.billing.general.BillingScreen;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.ui.views.billing.ab.ThreeVsOneMonthAB;
import ru.pelraro.cloud.ui.views.billing.ab.YearBtnStyleAB;
import ru.pelraro.cloud.utils.HtmlLinkUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.reportsender.ReportSender;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * The type Billing fragment.
 */
public class BillingFragment extends HiltBillingFragment implements DialogResultListener, HtmlLinkUtils.LinkClickListener {
    /**
     * The constant RESULT_DIALOG_REPORT_ERROR.
     */
    static final int RESULT_DIALOG_REPORT_ERROR = 12345;
    /**
     * Tag passed to every observePlans, refreshPlans and validatePurchases call here, so they all
     * address the same request.
     */
    private static final String PROGRESS_REQUEST_TAG = "billing_fragment";
    private static final String DIALOG_REPORT_ERROR_TAG = "report_error";
    /**
     * Intent extra key carrying the chosen Product from onProductSelected into the request-code
     * handling in onResult.
     */
    private static final String BUY_ELEMENT = "BUY_ELEMENT";
    /**
     * Key for the screen type name in both the arguments and the saved state; the stored value
     * must be a BILLING_SCREEN_TYPE constant name or valueOf in onCreateView throws.
     */
    private static final String BILLING_FRAGMENT_TYPE = "BILLING_FRAGMENT_TYPE";
    /**
     * Bundle key for the exception attached to error texts and dialogs, read back in onLinkClick
     * and onDialogSecondary.
     */
    private static final String PURCHASE_ERROR_KEY = "b002";
    /**
     * Bundle key for the purchase attached to the error dialog; onDialogSecondary appends its JSON
     * and signature to the report when present.
     */
    private static final String PURCHASE_DATA_KEY = "b005";
    /**
     * Key under which onSaveInstanceState stores the adapter's plan count, read back into
     * restoredPosition.
     */
    private static final String RESTORED_POSITION = "b003";

    /**
     * With NORMAL inside MainActivity, onCreateView swaps the navigation icon for a back arrow.
     */
    public enum BILLING_SCREEN_TYPE {
        NORMAL,
        LARGE
    }

    /**
     * Injected fields are package-private so BillingFragment_MembersInjector can assign them
     * directly.
     */
    @Inject
    BillingViewModel.Factory billingVmFactory;
    @Inject
    PlansViewModel.Factory plansVmFactory;
    @Inject
    BillingAuthViewModel.Factory authVmFactory;
    @Inject
    BillingAnalyticsHelper analyticsHelper;
    /**
     * stateView holds loadingView and retryView; it is shown alternately with contentView by the
     * show*State methods.
     */
    private View stateView;
    private View loadingView;
    private View retryView;
    private View contentView;
    private ConstraintLayout messageContainer;
    private RecyclerView plansList;
    /**
     * Created in initViews; stays null if the fragment had no context then, which
     * getAdapterItemCount allows for.
     */
    public BillingAdapter adapter;
    /**
     * Product id read from the arguments in onCreate; showPlans opens the first plan whose product
     * matches it.
     */
    private String openTariff;
    private String source;
    private BILLING_SCREEN_TYPE screenType;
    /**
     * Set when the plans report pending operations; nothing here resets it, so every later onStart
     * schedules a delayed reload.
     */
    private boolean pendingReload;
    private PlansViewModel plansViewModel;
    private BillingViewModel billingViewModel;
    private BillingAuthViewModel authViewModel;
    /**
     * Purchase passed in the arguments; resumed once the plans are first shown, then dropped.
     */
    private BillingLauncher.PurchaseData pendingPurchase;
    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment; it holds
     * only the delayed plan reloads.
     */
    private Handler handler = new Handler();
    /**
     * Stays -1 only when there are no arguments, since Bundle.getInt returns 0 for a missing key.
     */
    public int restoredPosition = -1;
    private boolean purchaseInProgress = false;

    /**
     * Makes the screen-open event fire once per screen; kept across recreation under statSentKey.
     */
    private boolean analyticsSent = false;
    private String statSentKey = "showStatSentKey";

    /**
     * Hides the list, shows the message container with the given text and hides its retry button.
     */
    private void showPlaceholder(@StringRes int ex) {
        plansList.setVisibility(View.GONE);
        messageContainer.setVisibility(View.VISIBLE);
        TextView view_message = messageContainer.findViewById(R.id.placeholder_new_text);
        Button view_button = messageContainer.findViewById(R.id.retry_button);
        view_button.setVisibility(View.GONE);

        view_message.setText(getResources().getString(ex));
    }

    /**
     * Needs all three view models to be set, so it must run after onViewCreated and
     * onActivityCreated have created them. Observers are bound to the view lifecycle. An auth
     * event refreshes the plans, plan states go to onPlansState and buy events go to onBuyState.
     */
    private void subscribeViewModels() {
        authViewModel.getEvents().observeEvent(this.getViewLifecycleOwner(), this::clearPlanCache);
        plansViewModel.observePlans(PROGRESS_REQUEST_TAG)
                .observe(this.getViewLifecycleOwner(), this::onPlansState);
        billingViewModel.getBuyState().observeEvent(this.getViewLifecycleOwner(), this::onBuyState);
    }

    private void cancelPendingCallbacks() {
        // A null token removes every pending runnable on this handler, including any delayed
        // reload.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The purchase is resumed at most once: both the field and the copy in the arguments are
     * cleared, so a later plan refresh or a recreated fragment does not resume it again.
     */
    private void releasePendingPurchase() {
        if (pendingPurchase != null) {
            BillingLauncher.resumePurchase(pendingPurchase, this);
        }
        pendingPurchase = null;
        BillingLauncher.PurchaseData.clearFromBundle(getArguments());
    }

    /**
     * Returns false on a missing tariff or plan, or on an already active plan. Otherwise it
     * compares the tariff, ignoring case, first to the yearly product's id and then to the monthly
     * one's, each under its own inactive-flag condition; a tariff "abc" matches product id "ABC".
     */
    private boolean isPlanMatchingTariff(@Nullable Plan plan, @Nullable String tariff) {
        if (tariff == null || plan == null || plan.isActive()) {
            return false;
        }

        EnumMap<ProductPeriod, Product> productMap = plan.getProductMap();
        Product yearlyProduct = productMap.get(ProductPeriod.YEARLY);

        if (yearlyProduct != null && !yearlyProduct.getInactive() &&
                tariff.equalsIgnoreCase(yearlyProduct.getSkuDetails().getProductId())) {
            return true;
        }
        Product monthlyProduct = productMap.get(ProductPeriod.MONTHLY);

        if (monthlyProduct != null && monthlyProduct.getInactive() &&
                tariff.equalsIgnoreCase(monthlyProduct.getSkuDetails().getProductId())) {
            return true;
        }

        return false;
    }

    /**
     * The billing screen show event is tracked even for a null container. With no store products,
     * the list is hidden and the retry button is wired to requestAuth. Missing server plans or an
     * empty plan list show a placeholder; otherwise the adapter is rebuilt.
     */
    private void showPlans(PlansContainer plansContainerSku) {
        Analytics.getInstance().trackBillingScreenShow();
        if (plansContainerSku == null) {
            return;
        }

        // проверяем есть ли продукты из стора, чтобы отображать корректную планку
        if (plansContainerSku.hasNoStoreProducts()) {
            plansList.setVisibility(View.GONE);
            messageContainer.findViewById(R.id.retry_button).setOnClickListener(this::onRetryClicked);
            return;
        }

        plansList.setVisibility(View.VISIBLE);
        messageContainer.setVisibility(View.GONE);
        // не валиден запрос был
        if (plansContainerSku.hasNoServerPlans()) {
            showPlaceholder(R.string.billing_message_not_valid_send_server);
            return;
        }

        if (plansContainerSku.getPlans().isEmpty()) {
            showPlaceholder(R.string.billing_message_no_avaible_products);
            return;
        }

        // Clearing first makes each plans update replace the list instead of appending to it.
        adapter.clearPlans();

        for (Plan plan : plansContainerSku.getPlans()) {
            // Called per plan, but trackScreenOpenOnce fires its event only the first time.
            trackScreenOpenOnce();
            adapter.addPlan(plan);

            // выбираем плашку с привязанным sku
            if (isPlanMatchingTariff(plan, openTariff)) {
                openPlan(plan);
                // Only the argument is removed; openPlan is still called for every matching plan
                // in this loop.
                removeOpenTariffArg();
            }

            // выбираем плашку с необходимым минимальным размером хранилища
            if (openTariff == null && getArguments() != null && getArguments().getInt("b006") > 0) {
                if (plan.getLocalPlanInfo().getPlanSizeGB()
                        >= getArguments().getInt("b006")) {
                    openPlan(plan);
                    getArguments().remove("b006");
                }
            }
        }

        // One full refresh after all plans are added, since addPlan calls are not announced one by
        // one here.
        adapter.notifyDataSetChanged();

        // Runs after the list is filled, so a resumed purchase starts with the plans in place.
        releasePendingPurchase();
    }

    /**
     * Throws when the host activity does not implement BillingActivityView, including when the
     * fragment is detached and getActivity() is null. Each caller of setBuyInProgress inherits
     * this.
     */
    private BillingActivityView getCallbacks() {
        if (!(getActivity() instanceof BillingActivityView)) {
            throw new UnsupportedOperationException("[Billing] Activity not implementation BillingFragmentCallbacksInterface");
        }
        BillingActivityView fragmentInterface;
        fragmentInterface = (BillingActivityView) getActivity();
        return fragmentInterface;
    }

    /**
     * YearBtnStyleAB wins when both experiments are on; returns null when neither is, and the
     * result goes to analytics as is.
     */
    public static String getExperimentName2() {
        if (YearBtnStyleAB.getInstance().isEnabled()) {
            return YearBtnStyleAB.getInstance().getExperimentName();
        } else if (ThreeVsOneMonthAB.isActive()) {
            return ThreeVsOneMonthAB.getInstance().getExperimentName();
        }

        return null;
    }

    /**
     * Returns early without a context, leaving the adapter and list unset. Landscape phones get a
     * horizontal list, while portrait and all tablets get a vertical one.
     */
    private void initViews(View rootView) {

        if (getContext() == null) {
            return;
        }
        contentView = rootView.findViewById(R.id.content_view);

        RecyclerView.LayoutManager layoutManager;

        messageContainer = rootView.findViewById(R.id.placeholder_view);

        plansList = rootView.findViewById(R.id.plans_list);
        BillingAnalyticsHelper.init(getContext());
        adapter = new BillingAdapter(this);

        boolean isLandscape = ScreenUtils.isLandscape(getContext());
        boolean hasTabletDisplay = ScreenUtils.hasTabletDisplay(getContext());
        if (isLandscape && !hasTabletDisplay) {
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        } else {
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        }
        plansList.setLayoutManager(layoutManager);
        plansList.setAdapter(adapter);
        plansList.addItemDecoration(new PlansItemDecoration());
    }

    private void findHeaderViews(View rootView) {
        stateView = rootView.findViewById(R.id.stateView);
        loadingView = rootView.findViewById(R.id.loadingView);
        retryView = rootView.findViewById(R.id.errorView);
    }

    /**
     * The retry from the no-store-products state goes through requestAuth; its auth event then
     * refreshes the plans through clearPlanCache.
     */
    private void onRetryClicked(View v) {
        requestAuth();
    }

    /**
     * The delayed reload can fire after the fragment has left the resumed state, so it refreshes
     * only while added, resumed and attached.
     */
    private void reloadPlansIfResumed() {
        if (isAdded() && isResumed() && getActivity() != null) {
            plansViewModel.refreshPlans(PROGRESS_REQUEST_TAG);
        }
    }

    /**
     * Switches to the loading view before refreshing, so the error view goes away at once.
     */
    private void retryLoad() {
        showLoadingState();
        plansViewModel.refreshPlans(PROGRESS_REQUEST_TAG);
    }

    /**
     * Posting queues retryLoad to run after the click callback returns.
     */
    private void postRetry(Handler handler, View v) {
        handler.post(this::retryLoad);
    }

    /**
     * Hands the product to onActivityResult as request code 1234 with RESULT_OK, the same code
     * onResult treats as a buy, then closes the dialog.
     */
    private void onProductSelected(Product openProduct, AlertDialog dlg, View v) {
        Intent intent = new Intent();
        intent.putExtra(BUY_ELEMENT, openProduct);
        onActivityResult(1234, Activity.RESULT_OK, intent);

        dlg.cancel();
    }

    /**
     * Any auth event forces a plan refresh.
     */
    private EvoResult clearPlanCache(Unit unused) {
        plansViewModel.refreshPlans(PROGRESS_REQUEST_TAG);
        return EvoResult.CLEAR;
    }

    /**
     * Null states are ignored. Loading wins only when needsLoad is true, and an error is checked
     * before success. A success state's data goes to onPlansReceived, which takes it as non-null.
     */
    private void onPlansState(PlansViewModel.State state) {
        if (state != null) {
            PlansContainer data = state.getData();
            if (state.getLoading() && state.needsLoad()) {
                showLoadingState();
            } else if (state.hasError()) {
                showErrorState(state.getError());
            } else if (state.getSuccess()) {
                onPlansReceived(data);
            }
        }
    }

    /**
     * A loading state returns NONE and only shows progress; every other outcome turns progress off
     * and returns CLEAR. Errors are handled by step: CREATE_INTENT shows the error dialog, while
     * SEND_PURCHASES also routes a SendPurchaseToServerException through onSendPurchaseFailed,
     * which attaches the first failed purchase. Errors at other steps show nothing. Success with
     * null data skips analytics and completion.
     */
    private EvoResult onBuyState(BillingBuyFacade.State buyState) {
        if (buyState.isLoading()) {
            setBuyInProgress(true);
            return EvoResult.NONE;
        } else {
            setBuyInProgress(false);
        }

        if (buyState.isCancel()) {
            return EvoResult.CLEAR;
        } else if (buyState.getError() != null) {
            switch (buyState.getStep()) {
                case CREATE_INTENT:
                    showPurchaseError(null, buyState.getError());
                    break;
                case SEND_PURCHASES:
                    if (buyState.getError() instanceof SendPurchaseToServerException) {
                        onSendPurchaseFailed((SendPurchaseToServerException) buyState.getError());
                    }
                    showPurchaseError(null, buyState.getError());
                    break;
            }

            return EvoResult.CLEAR;
        } else if (buyState.isSuccess()) {
            SendPurchaseDetailsStateExt data = buyState.getData();
            if (data == null) {
                return EvoResult.CLEAR;
            }

            BillingAnalyticsHelper.trackPurchaseSku(getApplicationOrNull(), data.getSku());
            analyticsHelper.trackPurchase(data.getPurchase());

            onPurchaseCompleted(data);
        }

        return EvoResult.CLEAR;
    }

    /**
     * Cancelling first keeps at most one delayed reload pending. The delayed path waits 5000 ms
     * and then goes through the resumed check in reloadPlansIfResumed.
     */
    private void schedulePlansReload(boolean isImmediately) {
        cancelPendingCallbacks();
        if (isImmediately) {
            plansViewModel.refreshPlans(PROGRESS_REQUEST_TAG);
        } else {
            handler.postDelayed(this::reloadPlansIfResumed, 5_000);
        }
    }

    /**
     * Removes the tariff argument so a recreated fragment does not preselect it again.
     */
    private void removeOpenTariffArg() {
        if (getArguments() == null) {
            return;
        }
        getArguments().remove("EXTRA_OPEN_TARIFF");
    }

    /**
     * A source of "Infoblock", in any case, adds one extra event; the general success event is
     * sent for every source.
     */
    private void sendPurchaseAnalytics(String sku) {
        if ("Infoblock".equalsIgnoreCase(source)) {
            Analytics.trackPurchaseSuccessSource("not_enough_space_infoblock_get_more_space", sku);
        }

        Analytics.trackBillingBuySuccess(sku, getExperimentName2(), source, Preferences.getInstance().getUserSegment());
    }

    /**
     * The flag is saved in onSaveInstanceState and restored in onCreateView, so recreation does
     * not repeat the event.
     */
    private void trackScreenOpenOnce() {
        if (!analyticsSent) {
            Analytics.getInstance().trackKazScreenOpened();
        }

        analyticsSent = true;
    }

    /**
     * A pending-operations flag schedules a 5 s reload and sets pendingReload for later starts;
     * the plans are shown either way.
     */
    private void onPlansReceived(@NonNull PlansContainer plans) {
        if (plans.getMetaInfo() == PlansContainerMetaInfo.PENDING_OPERATIONS_AVAILABLE) {
            pendingReload = true;
            schedulePlansReload(false); // если с бека пришел флаг pending-операция
        }

        showPlansState(plans);
        cLogT(getClass().getName(), () -> "onBillingPlansInfoWasReceivedSuccess known plans where received" + plans.toString());
    }

    /**
     * Does nothing when detached. A NoNetworkException shows a plain message. Any other error gets
     * the report link, with the exception in the link's bundle for onLinkClick. In landscape with
     * a diagonal of at most 6, newlines become spaces. A fresh Handler per call queues the retry.
     */
    private void showErrorState(Exception exc) {

        if (getActivity() == null) {
            return;
        }

        stateView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);

        TextView tv = stateView.findViewById(R.id.error_message_text);
        if (exc instanceof NoNetworkException) {
            tv.setText(R.string.billing_status_no_internet);
        } else {
            String text = getResources().getString(R.string.billing_status_error);
            if (ScreenUtils.isLandscape(getActivity()) &&
                    ScreenUtils.getScreenDiagonal(getActivity()) <= 6) {
                text = text.replaceAll("\n", " ");
            }

            Bundle b = new Bundle();
            b.putSerializable(PURCHASE_ERROR_KEY, exc);
            String addLink = text + "\n" + getString(R.string.send_report_link);
            HtmlLinkUtils.setHtmlTextWithBundle(getContext(), tv, addLink, this, b);
        }
        View retryBtn = stateView.findViewById(R.id.error_retry_button);
        Handler uiHandler = new Handler();

        retryBtn.setOnClickListener(v -> postRetry(uiHandler, v));
    }

    /**
     * Shows the spinner and hides both the content and the retry view.
     */
    private void showLoadingState() {
        stateView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
    }

    /**
     * Swaps the state view for the content view before filling the list.
     */
    private void showPlansState(PlansContainer plans) {
        stateView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        showPlans(plans);
    }

    /**
     * Delegates to the host through getCallbacks, so it throws on a host without
     * BillingActivityView.
     */
    private void setBuyInProgress(boolean inProgress) {
        getCallbacks().showBuyProgress(inProgress);
    }

    /**
     * Uses a TB label at 1024 GB and above, with integer division: 2048 GB shows "2", 1536 GB
     * shows "1", and 512 GB shows "512" with the GB label.
     */
    private void showPurchaseSuccess(CloudPurchase purchase) {
        int gbSize = CloudSkuDetails.getSizeGb(purchase.getSku());
        String sizeStr = gbSize >= 1024 ?
                getResources().getString(R.string.billing_product_size_tb, String.valueOf(gbSize / 1024)) :
                getResources().getString(R.string.billing_product_size_gb, String.valueOf(gbSize));
        String message = getResources().getString(R.string.billing_message_purchase_success, sizeStr);
        showPurchaseDialog(R.drawable.ic_bill_purchase_success_48dp, getResources().getString(R.string.billing_message_purchase_success_title), message, getResources().getString(R.string.billing_message_purchase_success_ok), null);
    }

    /**
     * Casts the host to BillingActivity, so another host type throws ClassCastException; a null
     * activity is a no-op.
     */
    private void openPlan(Plan plan) {
        BillingActivity activity = (BillingActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.selectPlan(plan);
    }


    /**
     * The text is HTML with <BR/> breaks plus the report link. The bundle carries the exception
     * and the purchase, which may be null. The result code RESULT_DIALOG_REPORT_ERROR sends the
     * answers to onDialogResult and onDialogSecondary.
     */
    private void showPurchaseError(final CloudPurchase purchase, @NonNull Exception exc) {
        Bundle b = new Bundle();
        final String text = getString(R.string.billing_message_purchase_error) +
                "<BR/><BR/>" + getString(R.string.send_report_link);
        b.putSerializable(PURCHASE_ERROR_KEY, exc);
        b.putSerializable(PURCHASE_DATA_KEY, purchase);
        GeneralDialogs.create(getResources().getBoolean(R.bool.small_window_mode_enabled), false)
                .showForResult(this, getString(R.string.billing_message_purchase_error_title), text, getString(android.R.string.ok), null, RESULT_DIALOG_REPORT_ERROR, b, true);
    }

    /**
     * Request auth.
     */
    public void requestAuth() {
        // No-op when detached. Auth events that follow reach clearPlanCache through
        // subscribeViewModels.
        if (getActivity() == null)
            return;
        authViewModel.launchBilling(requireActivity());
    }

    /**
     * Returns false, so no button click is consumed here.
     */
    @Override
    public boolean onDialogButton(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * The URL is lowercased before it is compared with the tag. The exception comes from the
     * bundle built in showErrorState.
     */
    @Override
    public void onLinkClick(View view, String url, Bundle setBundle) {
        cLogT(getClass().getName(), () -> "onSpannableClicked " + url);
        if (DIALOG_REPORT_ERROR_TAG.equals(url.toLowerCase())) {
            Exception exc = (Exception) setBundle.getSerializable(PURCHASE_ERROR_KEY);
            ReportSender.sendExceptionReport(getContext(), getString(R.string.error_report_billing_about_subject), "", exc);
        }
    }

    /**
     * On dialog result.
     *
     * @param action the action
     * @param bundle the bundle
     * @return the boolean
     */
    @Override
    public boolean onDialogResult(int action, Bundle bundle) {
        // Both the buy code 1234 and the report-error code stop the buy progress and are consumed;
        // other codes return false.
        if (action == 1234 ||
                action == BillingFragment.RESULT_DIALOG_REPORT_ERROR) {
            setBuyInProgress(false);
            return true;
        }
        return false;
    }

    /**
     * Gets adapter item count.
     *
     * @return the adapter item count
     */
    public int getAdapterItemCount() {
        // Returns 0 before initViews has created the adapter.
        return adapter != null ? adapter.getPlansCount() : 0;
    }

    /**
     * On send purchase failed.
     *
     * @param exc the exc
     */
    public void onSendPurchaseFailed(@NonNull SendPurchaseToServerException exc) {
        // Takes the first failed purchase, so the exception's purchase list must not be empty, and
        // shows the exception's cause as the error.
        setBuyInProgress(false);
        showPurchaseError((CloudPurchase) exc.getPurchases().get(0), (Exception) exc.getCause());
    }

    /**
     * On purchase completed.
     *
     * @param data the data
     */
    public void onPurchaseCompleted(@NonNull SendPurchaseDetailsStateExt data) {

        // Clears the progress, then picks the status, which becomes DEBUG when the debug override
        // is on. Success shows a dialog, sends analytics and revalidates purchases with each
        // store's availability. Pending sends analytics, shows an info dialog and reloads at once.
        // Any other status shows a failure dialog whose alternative button can re-buy the host's
        // selected product.
        setBuyInProgress(false);
        purchaseInProgress = true;

        Analytics.getInstance().trackBillingString(data.getSku());

        PurchaseStatus status = data.getStatus();

        if (DebugBillingHelper.INSTANCE.isStatusOverridden()) {
            status = PurchaseStatus.DEBUG;
        }

        // The three-tariff event is sent only for variant "btn_2", compared ignoring case, and
        // only on success or pending.
        if ((status.isSuccess() || status.isPending()) && RemoteParams.getInstance().getThreeTariffVariant().equalsIgnoreCase("btn_2")) {
            Analytics.trackThreeTariffPurchase(getSource(), BillingScreen.DEFAULT, data.getSku());
        }

        if (status.isSuccess()) {
            showPurchaseSuccess(data.getPurchase());
            sendPurchaseAnalytics(data.getSku());
            CloudServiceHelper.validatePurchases(
                    PROGRESS_REQUEST_TAG,
                    billingViewModel::isRustoreAvailable,
                    billingViewModel::isGoogleAvailable,
                    billingViewModel::isHuaweiAvailable
            );
        } else if (status.isPending()) {
            sendPurchaseAnalytics(data.getSku());
            GeneralDialogs.showOkDialog(getFragmentManager(), R.string.pending_status_title_purchase, R.string.pending_status_body_purchase);
            schedulePlansReload(true);
        } else {
            showPurchaseDialog(R.drawable.ic_bill_purchase_fail_48dp, getResources().getString(R.string.billing_message_purchase_fail_title), getResources().getString(R.string.billing_message_purchase_fail), getResources().getString(R.string.billing_message_purchase_fail_ok), getResources().getString(R.string.billing_report_error));
        }
    }

    /**
     * On activity created.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so the plans and auth view models already exist when
        // subscribeViewModels runs.
        super.onActivityCreated(savedInstanceState);
        billingViewModel = new ViewModelProvider(this, billingVmFactory).get(BillingViewModel.class);

        if (getArguments() != null) {
            pendingPurchase = BillingLauncher.PurchaseData.fromBundle(getArguments());
        }

        subscribeViewModels();
    }

    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // For RESULT_DIALOG_REPORT_ERROR, RESULT_OK retries the purchase with the Product in the
        // BUY_ELEMENT extra. For 1234, RESULT_OK sends a year or month card click from
        // EXTRA_BUY_TYPE_YEAR, adds the "btn_2" event, starts the buy and shows progress. Any
        // other result code only hides progress. The intent is read only on RESULT_OK.
        switch (requestCode) {
            case RESULT_DIALOG_REPORT_ERROR:
                if (resultCode == Activity.RESULT_OK) {
                    getCallbacks().retryPurchase(((Product) data.getSerializableExtra(BUY_ELEMENT)).getSkuDetails());
                } else {
                    setBuyInProgress(false);
                }
                break;

            case 1234:
                if (resultCode == Activity.RESULT_OK) {
                    Product openProduct = (Product) data.getSerializableExtra(BUY_ELEMENT);

                    CloudSkuDetails skuDetails = openProduct.getSkuDetails();

                    if (data.getBooleanExtra("EXTRA_BUY_TYPE_YEAR", false))
                        Analytics.trackCardYearClick(getExperimentName2(), source);
                    else
                        Analytics.trackCardMonthClick(getExperimentName2(), source);

                    if (RemoteParams.getInstance().getThreeTariffVariant().equalsIgnoreCase("btn_2")) {
                        Analytics.trackThreeTariffClickBtn(getSource(), BillingScreen.DEFAULT, skuDetails.getProductId());
                    }

                    billingViewModel.buy(requireActivity(), skuDetails);
                    setBuyInProgress(true);
                } else {
                    setBuyInProgress(false);
                }
                break;
        }
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // openTariff is read once here, so removing the argument later does not clear the field.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            openTariff = getArguments().getString("EXTRA_OPEN_TARIFF", null);
        }
    }

    /**
     * On create view.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read first and saved state overrides them. Each path needs
        // BILLING_FRAGMENT_TYPE, because valueOf throws on null or an unknown name.
        // analyticsHelper gets the source before the views are built, and findHeaderViews runs
        // before initViews.
        cLogT(getClass().getName(), () -> "onCreateView start");
        cLogT(getClass().getName(), () -> "trt");

        BaseBundle bundle = getArguments();

        if (bundle != null) {
            restoredPosition = getArguments().getInt(RESTORED_POSITION);

            String bFragmentType = bundle.getString(BILLING_FRAGMENT_TYPE);
            String source = bundle.getString("EXTRA_SOURCE");
            screenType = BILLING_SCREEN_TYPE.valueOf(bFragmentType);

            this.source = source;
        }

        if (savedInstanceState != null) {
            analyticsSent = savedInstanceState.getBoolean(statSentKey, false);

            String bFragmentType = (String) savedInstanceState.getSerializable(BILLING_FRAGMENT_TYPE);
            String source = (String) savedInstanceState.getSerializable("EXTRA_SOURCE");
            screenType = BILLING_SCREEN_TYPE.valueOf(bFragmentType);

            this.source = source;
        }

        if (screenType == BILLING_SCREEN_TYPE.NORMAL && (getActivity() instanceof MainActivity)) {
            ((MainActivity) getActivity()).setNavigationIconRes(R.drawable.ic_back_24dp_blue);
            setHasOptionsMenu(true);
        }

        setHasOptionsMenu(true);

        analyticsHelper.setSource(source);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_billing, container, false);

        findHeaderViews(rootView);
        initViews(rootView);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the home item as handled but takes no action on it here.
        return item.getItemId() == android.R.id.home;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On save instance state.
     *
     * @param out the out
     */
    @Override
    public void onSaveInstanceState(Bundle out) {
        // Needs screenType to be set, as onCreateView sets it from the arguments or saved state.
        // The value saved as the restored position is the adapter's plan count.
        super.onSaveInstanceState(out);

        out.putSerializable(BILLING_FRAGMENT_TYPE, screenType.name());
        out.putSerializable("EXTRA_SOURCE", source);
        out.putBoolean(statSentKey, analyticsSent);
        if (adapter != null) {
            out.putInt(RESTORED_POSITION, getAdapterItemCount());
        }
    }

    @Override
    public void onStart() {
        // Purchases are revalidated on every start, which needs billingViewModel from
        // onActivityCreated. A pending-operations flag schedules the delayed reload again.
        super.onStart();
        CloudServiceHelper.validatePurchases(
                PROGRESS_REQUEST_TAG,
                billingViewModel::isRustoreAvailable,
                billingViewModel::isGoogleAvailable,
                billingViewModel::isHuaweiAvailable
        );
        BillingAnalyticsHelper.onScreenStart();

        if (pendingReload) {
            schedulePlansReload(false); // если с бека пришел флаг pending-операция
        }
    }

    @Override
    public void onStop() {
        // Cancels any delayed reload so none fires while the fragment is stopped.
        super.onStop();
        cLogT(getClass().getName(), () -> "1255 BillingFragment: Attempt to stop task!");
        analyticsHelper.onScreenStop();
        cancelPendingCallbacks();
    }

    /**
     * On view created.
     *
     * @param view               the view
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both view models are scoped to this fragment through its factories.
        super.onViewCreated(view, savedInstanceState);
        plansViewModel = new ViewModelProvider(this, plansVmFactory).get(PlansViewModel.class);
        authViewModel = new ViewModelProvider(this, authVmFactory).get(BillingAuthViewModel.class);
    }

    /**
     * On view state restored.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Saved state overrides the value read from the arguments in onCreateView.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
            restoredPosition = savedInstanceState.getInt(RESTORED_POSITION);
    }

    @Override
    public boolean onDialogNegative(int i, Bundle bundle) {
        return false;
    }

    /**
     * Sets purchase in progress.
     *
     * @param purchaseInProgress the purchase in progress
     */
    public void setPurchaseInProgress(boolean purchaseInProgress) {
        this.purchaseInProgress = purchaseInProgress;
    }

    /**
     * Shows purchase dialog
     *
     * @param imgId            the img id
     * @param title            the title
     * @param message          the message
     * @param okButtonMessage  the ok button message
     * @param altButtonMessage the alt button message
     */
    @SuppressLint("InflateParams")
    public void showPurchaseDialog(int imgId, String title, String message, String okButtonMessage, String altButtonMessage) {
        // Does nothing when detached. The dialog is built before the buttons are wired so their
        // listeners can cancel it. A null altButtonMessage hides the alternative button. Otherwise
        // the button is enabled only when the host implements ProductSelectionListener and has a
        // selected product, which it then re-buys through onProductSelected.
        if (getActivity() == null) {
            cLogT(getClass().getName(), () -> "[Billing] getActivity() == null");
            return;
        }
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_result_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);

        final AlertDialog ad = builder.create();

        ImageView resultIcon = dialogView.findViewById(R.id.dialogResultImageView);
        resultIcon.setImageResource(imgId);

        TextView resultTitle = dialogView.findViewById(R.id.dialogResultTitleTextView);
        resultTitle.setText(title);

        TextView resultMessage = dialogView.findViewById(R.id.dialogResultMessageTextView);
        resultMessage.setText(message);

        Button okBtn = dialogView.findViewById(R.id.dialogResultBtnOk);
        okBtn.setText(okButtonMessage);

        if (altButtonMessage != null) {
            Button alternativeBtn = dialogView.findViewById(R.id.dialogResultBtnAlternative);
            alternativeBtn.setText(altButtonMessage);
            if (getActivity() instanceof ProductSelectionListener) {
                Product openProduct = ((ProductSelectionListener) getActivity()).getSelectedProduct();
                if (openProduct != null) {
                    alternativeBtn.setOnClickListener(v -> onProductSelected(openProduct, ad, v));
                } else {
                    alternativeBtn.setEnabled(false);
                }
            } else {
                alternativeBtn.setEnabled(false);
            }
        } else {
            dialogView.findViewById(R.id.dialogResultBtnAlternative).setVisibility(View.GONE);
        }

        ad.show();

        // The OK button only cancels the dialog; its listener is set after show.
        okBtn.setOnClickListener(v -> ad.cancel());
    }

    @Override
    public boolean onDialogSecondary(int requestCode, Bundle bundle, String tag) {
        // For the report-error code, a "report_error" tag sends a report with the billing text,
        // the purchase's JSON and signature when present, and the exception. That code returns
        // true whatever the tag; other codes return false.
        switch (requestCode) {
            case RESULT_DIALOG_REPORT_ERROR:
                if (DIALOG_REPORT_ERROR_TAG.equalsIgnoreCase(tag)) {
                    StringBuilder sb = new StringBuilder(getString(R.string.error_report_billing_text));

                    Exception exc = (Exception) bundle.getSerializable(PURCHASE_ERROR_KEY);
                    CloudPurchase purchase = (CloudPurchase) bundle.getSerializable(PURCHASE_DATA_KEY);

                    if (purchase != null) {
                        sb.append("\n")
                                .append("\n\n")
                                .append(purchase.getOriginalJson())
                                .append("\n\n")
                                .append(purchase.getSignature());
                    }
                    ReportSender.sendReportWithException(getActivity(), "payments@support.example", getString(R.string.billing_report_error_subject), sb.toString(), exc);
                }
                return true;
        }
        return false;
    }
}
