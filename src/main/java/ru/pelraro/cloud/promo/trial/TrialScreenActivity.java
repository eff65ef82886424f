/*
 * Hosts the trial purchase screen. The static starters build an intent whose extras carry the
 * product, the auto-buy flag and the AnalyticsSource. onCreate passes those extras unchanged to a
 * new TrialScreenFragment, which is added only on a fresh start.
 */
package ru.pelraro.cloud.promo.trial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.billing.domains.product.Product;

public class TrialScreenActivity extends TrialBaseActivity {


	/// private methods /////////////////////////////////////////////////////////////////////////

	private static Intent buildIntentWithBundle(
			@NonNull Context context,
			@NonNull Bundle arguments) {
		// Every intent must carry EXTRA_PRODUCT, otherwise an UnsupportedOperationException is
		// thrown; the fragment also requires it.
		if (!arguments.containsKey("EXTRA_PRODUCT")) {
			throw new UnsupportedOperationException("EXTRA_PRODUCT not found");
		}
		Intent intent = new Intent(context, TrialScreenActivity.class);
		intent.putExtras(arguments);
		return intent;
	}
	
	private static Intent buildIntentWithProduct(
			@NonNull Context context,
			@NonNull Product product,
			boolean autoBuy,
			@NonNull AnalyticsSource analyticsSource) {
		if (product == null) {
			throw new UnsupportedOperationException("product == null");
		}
		Bundle arguments = new Bundle();
		// Product and AnalyticsSource travel as Serializable extras, so both types must stay
		// serializable.
		arguments.putSerializable("EXTRA_PRODUCT", product);
		arguments.putBoolean("EXTRA_AUTO_BUY", autoBuy);
		arguments.putSerializable("EXTRA_ANALYTICS_SOURCE", analyticsSource);
		return buildIntentWithBundle(context, arguments);
	}


	/// public static methods /////////////////////////////////////////////////////////////////////////

	public static void startWithBundle(
			@NonNull Context context,
			@NonNull Bundle arguments) {
		Intent intent = buildIntentWithBundle(context, arguments);
		context.startActivity(intent);
	}
	
	public static void startWithProduct(
			@NonNull Context context,
			@NonNull Product product,
			boolean autoBuy,
			@NonNull AnalyticsSource analyticsSource) {
		Intent intent = buildIntentWithProduct(context, product, autoBuy, analyticsSource);
		context.startActivity(intent);
	}


	/// base methods /////////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_base);

		// Clears the pending zero-day offer each time the screen is created, including on
		// recreation, so TrialManager no longer treats that offer as pending.
		TrialManager.clearZeroDayTrial();

		// A restored state means the fragment manager has already re-added the fragment, and
		// adding it again would stack a duplicate.
		if (savedInstanceState != null) {
			return;
		}

		TrialScreenFragment trialScreenFragment = new TrialScreenFragment();

		Bundle bundle = getIntent().getExtras();
		trialScreenFragment.setArguments(bundle);

		getSupportFragmentManager().beginTransaction()
				.add(R.id.root, trialScreenFragment)
				.commit();
		TrialManager.clearZeroDayTrial();
	}
	
}
