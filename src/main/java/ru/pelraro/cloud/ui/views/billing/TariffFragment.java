/*
 * Fragment screen that places either one subscription plan or an error view with a back button
 * into the content frame of its layout. newInstance supplies the arguments, and onCreateView reads
 * the plan from them under "ARG_SUBSCRIPTION_PLAN". When the fragment is recreated from saved
 * state, it first flags a hosting BillingActivity. After that it inflates the container and adds
 * exactly one of the two content views.
 */
package ru.pelraro.cloud.ui.views.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BackControlFragment;
import ru.pelraro.cloud.billing.Configuration;

public class TariffFragment extends BackControlFragment {

    private PlanHolder createPlanHolder(View view) {
        return new PlanHolder(view);
    }

    /**
     * Inflates with the frame as parent only for layout params (attachToRoot false) and then adds
     * the view itself.
     */
    private void showErrorState(LayoutInflater inflater, View view) {
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.content);
        View error = inflater.inflate(R.layout.billing_tariff_fragment_error, frameLayout, false);
        error.findViewById(R.id.backButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getActivity() is read at click time, so the fragment must still be
                        // attached when the button is pressed.
                        getActivity().getSupportFragmentManager()
                                .z();
                    }
                });
        frameLayout.addView(error);
    }

    /**
     * Same inflate-then-add pattern as the error view, with the plan bound before the view is
     * added.
     */
    private void showPlan(LayoutInflater inflater, View view, Configuration.SubscriptionPlan plan) {
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.content);
        View planContent = inflater.inflate(R.layout.billing_tariff, frameLayout, false);
        PlanHolder planHolder = createPlanHolder(planContent);
        planHolder.bind(plan);
        frameLayout.addView(planContent);
    }

    /**
     * The bundle should carry a serializable plan under "ARG_SUBSCRIPTION_PLAN". A null bundle or
     * a missing plan leads to the error view.
     */
    public static TariffFragment newInstance(Bundle args) {
        TariffFragment fragment = new TariffFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new StringBuilder()
                .append("1622 aaa bbb ")
                .append("TariffFragment ")
                .append("onCreateView ")
                .append(String.valueOf(savedInstanceState != null))
                .toString();

        // Non-null saved state means recreation. Only a BillingActivity host is told, and it is
        // told before any content is built.
        if (savedInstanceState != null) {
            if (getActivity() instanceof BillingActivity) {
                ((BillingActivity) getActivity()).setRestoredFromState(true);
            }
        }

        // attachToRoot is false because the caller adds the returned view to container.
        ViewGroup currentView = (ViewGroup) inflater.inflate(R.layout.billing_tariff_fragment, container, false);

        if (getArguments() != null) {
            // get() returns the raw value, so a value of another type under this key fails the
            // cast with ClassCastException.
            Configuration.SubscriptionPlan plan = (Configuration.SubscriptionPlan) getArguments().get("ARG_SUBSCRIPTION_PLAN");
            if (plan != null) {
                showPlan(inflater, currentView, plan);
            } else {
                showErrorState(inflater, currentView);
            }
        } else {
            showErrorState(inflater, currentView);
        }
        return currentView;
    }
}
