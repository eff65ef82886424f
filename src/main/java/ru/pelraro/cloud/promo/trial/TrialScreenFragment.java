/*
 * Shows the trial offer for one product and runs its purchase. onViewCreated reads the product,
 * the auto-buy flag and the AnalyticsSource from the arguments, fills the views and sends show
 * analytics. onActivityCreated then builds the BillingViewModel and observes its buy state, and
 * starts buying at once if auto-buy was requested. handleBuyState routes each state to the loader,
 * the error dialogs or handlePurchaseState. That method sends purchase analytics, revalidates
 * purchases, turns the trial off when the main trial was bought and closes the activity.
 */
package ru.pelraro.cloud.promo.trial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import listeners.ClickAction;
import appearance.PlanViewBinder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.EventType;
import ru.pelraro.cloud.analytics.OnboardingAnalytics;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.domains.CloudPurchase;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt;
import ru.pelraro.cloud.billing.domains.product.Product;
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.databinding.TrialFragmentBinding;
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.views.billing.BillingActivityView;
import ru.pelraro.cloud.utils.CurrencyFormatter;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public class TrialScreenFragment extends BaseTrialFragment<TrialFragmentPresenter> implements TrialPurchaseView {
	/**
	 * All six injected fields are filled by TrialScreenFragment_MembersInjector; this class never
	 * assigns them.
	 */
	@Inject Billing billing;
	@Inject RustoreBillingHelper rustoreHelper;
	@Inject GoogleBillingHelper googleHelper;
	@Inject HuaweiBillingHelper huaweiHelper;

	@Inject TouchTrialScreenAvailabilityHelper touchTrialHelper;
	@Inject BillingViewModel.Factory viewModelFactory;

	/**
	 * Set in onViewCreated from EXTRA_PRODUCT; getProductDetails uses it without a check, so
	 * billing must not start before then.
	 */
	@Nullable
	private Product product;
	private int spaceSizeGb;
	private boolean oneMonthPeriod;
	private boolean autoBuy;
	@Nullable
	private AnalyticsSource analyticsSource;
	private ImageView bannerView;
	private TextView titleView;

	private BillingViewModel viewModel;

	private TrialFragmentBinding binding;


	/// private methods /////////////////////////////////////////////////////////////////////////

	private void launchBilling(@NonNull CloudSkuDetails productDetails) {
		// The view model needs an activity to launch the purchase; without one the call is dropped
		// silently.
		if (getActivity() == null) return;
		viewModel.buy(getActivity(), productDetails);
	}

	private String getTrialButtonLabel(long daysCount) {
		return getString(R.string.trial_screen_trial_button, String.valueOf(daysCount));
	}

	/**
	 * Type 6 is reported as the new condition; every other type, including 3, is reported as the
	 * old one.
	 */
	private String getConditionName(int analyticsSourceType) {
		if (analyticsSourceType == 6) {
			return "condition_new";
		}
		return "condition_old";
	}

	private CloudSkuDetails getProductDetails() {
		return product.getSkuDetails();
	}

	/**
	 * Loading returns NONE; every other outcome hides the loader and returns CLEAR.
	 */
	private EvoResult handleBuyState(@NonNull BillingBuyFacade.State event) {
		if (event.isLoading()) {
			setLoading(true);
			return EvoResult.NONE;
		}

		setLoading(false);
		if (event.isCancel()) {
			return EvoResult.CLEAR;
		}
		setLoading(false);

		if (event.getError() != null) {
			// Only the intent-creation and send-purchases steps show a dialog, and errors at other
			// steps are cleared without one. The send step's error is cast to
			// SendPurchaseToServerException for its purchase list.
			switch (event.getStep()) {
				case CREATE_INTENT -> onError(event.getError());
				case SEND_PURCHASES -> handleSendPurchaseError((SendPurchaseToServerException) event.getError());
			}
			return EvoResult.CLEAR;
		}

		if (event.isSuccess()) {
			handlePurchaseState(event.getData());
		}
		return EvoResult.CLEAR;
	}

	private void sendPurchaseAnalytics() {
		// Not-enough-space purchases report the action name as it is; others get a prefix.
		// Example: a 30-day infoblock without confirmation becomes trial_screen_infoblock_30day.
		String actionName = analyticsSource.getTrialActionName();
		String purchaseQAName = analyticsSource.notEnoughSpace ? actionName : "trial_screen_" + actionName;

		// analytics
		Analytics.getInstance().trackPurchaseSkuSuccess(getProductDetails().getProductId());
		Analytics.trackPurchaseSuccessSource(purchaseQAName, getProductDetails().getProductId());
		if (analyticsSource.sourceType == 3 || analyticsSource.sourceType == 6) {
			Analytics.getInstance().trackTrialPurchase(getConditionName(analyticsSource.sourceType));
		}
		Analytics.trackTrialSuccess(getProductDetails().getProductId(), analyticsSource.sourceType == 4);
	}

	/**
	 * Precondition: the host activity is attached and implements BillingActivityView.
	 */
	private void setLoading(boolean isLoading) {
		((BillingActivityView) getActivity()).showLoading(isLoading);
	}


	/// TrialPurchaseView methods /////////////////////////////////////////////////////////////////////////

	@Override
	public void showMessage(String text) {
		setLoading(false);
		((BillingActivityView) getActivity()).showBillingMessage(text);
	}

	@Override
	public void onError(Exception ex) {
		setLoading(false);
		showPurchaseError(null, ex);
	}

	private void showPurchaseError(CloudPurchase cloudPurchase, Exception ex) {
		Bundle tag = new Bundle();
		// The error text and the help text are joined with HTML line breaks.
		String message = getString(R.string.default_trial_error_message) + "<BR/><BR/>" + getString(R.string.default_trial_help_us);

		// The dialog gets the exception and the purchase (null when called from onError) under
		// keys b002 and b005.
		tag.putSerializable("b002", ex);
		tag.putSerializable("b005", cloudPurchase);

		GeneralDialogs
				.create(getResources().getBoolean(R.bool.isPhone), false)
				.createTwoButtonDialogActivityCancelable(
						requireActivity(),
						getString(R.string.default_trial_error_title),
						message,
						getString(android.R.string.ok),
						null,
						1244,
						tag,
						true
				);
	}

	@Override
	public void onPurchaseCompleted(CloudPurchase purchase, int state, String message) {

	}

	@Override
	public void onPurchaseFailed(CloudPurchase purchase, Exception ex) {

	}

	/**
	 * Only the first purchase in the exception is shown, and its cause is cast to Exception for
	 * the dialog.
	 */
	public void handleSendPurchaseError(SendPurchaseToServerException ex) {
		setLoading(false);
		CloudPurchase cloudPurchase = ex.getPurchases().get(0);
		showPurchaseError(cloudPurchase, (Exception) ex.getCause());
	}

	public void handlePurchaseState(SendPurchaseDetailsStateExt sendPurchaseDetailsState) {
		setLoading(false);

		// Analytics are sent only for statuses P and A; validation, the trial switch-off and
		// finishing happen for every status.
		switch (sendPurchaseDetailsState.getStatus()) {
			case P:
			case A: {
				sendPurchaseAnalytics();
				break;
			}
		}
		// The active check of each store helper is passed as a method reference.
		CloudServiceHelper.validatePurchases(
				"billing_fragment_trial",
				rustoreHelper::isActive,
				googleHelper::isActive,
				huaweiHelper::isActive
		);

		Product mainTrial = TariffManagerV2.instance.getMainTrialProduct();

		// Buying the main trial SKU disables the trial in Preferences, which makes
		// isInfoBlockNeeded and shouldShowTrial return false.
		if (mainTrial != null && mainTrial.getSkuDetails().getProductId().equals(sendPurchaseDetailsState.getSku())) {
			Preferences.getInstance().setTrialEnabled(false);
		}
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/// base methods /////////////////////////////////////////////////////////////////////////

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		viewModel = new ViewModelProvider(this, viewModelFactory).get(BillingViewModel.class);

		// Every buy state reaches handleBuyState, which drives the loader, the errors and
		// completion.
		viewModel.getBuyState().observeEvent(this, this::handleBuyState);

		// Relies on onViewCreated having run first, since that method sets autoBuy and product;
		// autoBuy is already false after recreation.
		if (autoBuy && savedInstanceState == null) {
			launchBilling(getProductDetails());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = TrialFragmentBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getArguments() == null) return;

		OnboardingAnalytics.INSTANCE.trackTrial(EventType.SHOW);

		autoBuy = savedInstanceState == null && getArguments().getBoolean("EXTRA_AUTO_BUY", false);
		product = (Product) getArguments().getSerializable("EXTRA_PRODUCT");
		if (product == null) {
			throw new IllegalArgumentException("product == null");
		}
		spaceSizeGb = product.getSkuDetails().getSpaceSizeGb();
		oneMonthPeriod = product.getSkuDetails().getPeriodMonths() == 1;

		// May be null; the show analytics are then skipped.
		analyticsSource = (AnalyticsSource) getArguments().getSerializable("EXTRA_ANALYTICS_SOURCE");

		if (analyticsSource != null) {
			if (analyticsSource.sourceType == 3 || analyticsSource.sourceType == 6) {
				Analytics.getInstance().trackTrialShow(getConditionName(analyticsSource.sourceType));
			}
			// toString gives the screen label and getSourceName the event name. Example: type 1
			// without flags yields gallery_screen plus an infoblock name taken from the stored
			// trial stage.
			TrialAnalytics.showTrialPromoScreen(analyticsSource.toString());
			TrialAnalytics.logTrialEvent(analyticsSource.getSourceName());
		}

		// лучше покажем пустую картинку, чем крашнемся
		try {
			ImageView imageView = view.findViewById(R.id.imageBack);
			imageView.setImageResource(R.drawable.trial_screen_image);
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				Analytics.getInstance().sendDataToHockeyAppAsCrash("Bad vector image crash", ex.getClass().getCanonicalName(), "Path tags in xml-code of trial page are too long!");
			} catch (Exception unused) {
				unused.printStackTrace();
			}
		}

		bannerView = view.findViewById(R.id.bannerImageView);
		PlanViewBinder.INSTANCE.bindCardIcon(bannerView, spaceSizeGb);

		titleView = view.findViewById(R.id.titleView);
		PlanViewBinder.INSTANCE.setSizeText(titleView, spaceSizeGb);

		TextView subtitleView = view.findViewById(R.id.descriptionTextView);
		subtitleView.setText(getString(R.string.trial_screen_main_message, String.valueOf(spaceSizeGb)));

		TextView getTrialTextView = view.findViewById(R.id.getTrialTextView);
		String price = CurrencyFormatter.formatSkuPrice(product.getSkuDetails(), true, true);

		// One-month products use the monthly template. The formatted price fills the template, and
		// the ruble sign then gets its own typeface.
		int getTrialTextTemplateId = oneMonthPeriod ? R.string.trial_screen_get_trial_text_month : R.string.trial_screen_get_trial_text;
		getTrialTextView.setText(CurrencyFormatter.applyRubleTypefaceToString(getContext(), getString(getTrialTextTemplateId, price)));

		TextView actionTextView = view.findViewById(R.id.actionTextView);
		actionTextView.setText(getTrialButtonLabel(spaceSizeGb));
		actionTextView.setOnClickListener(new ClickAction() {
			@Override
			public void onViewClick(View v) {

				// Touch trials open the general billing flow with the remote touch trial config.
				// Otherwise the loader is shown and this product is bought here, with results
				// arriving through handleBuyState.
				if (touchTrialHelper.isTouchTrialAvailable()) {
					billing.openBillingForSource(
							TrialScreenFragment.this.getContext(),
							Billing.OpenSource.TRIAL,
							new Billing.Params(RemoteParams.getInstance().getTouchTrialConfig())
					);
				} else {
					setLoading(true);
					launchBilling(getProductDetails());
				}

				OnboardingAnalytics.INSTANCE.trackTrial(EventType.ALLOW);
				TrialAnalytics.trackTrialPromoButtonClick("get_trial");
			}
		});

		View closeButton = view.findViewById(R.id.trialClose);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnboardingAnalytics.INSTANCE.trackTrial(EventType.SKIP);
				// Only the first-launch type 3 reports the hide click; type 6 screens do not.
				if (analyticsSource.sourceType == 3) {
					TrialAnalytics.trackTrialPromoButtonClick("hide");
				}

				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
	}
}
