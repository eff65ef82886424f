/*
 * Adapts a plan card to RecyclerView: each bindPlan wraps itemView in a new PlanCardViewHolder and
 * binds the plan, while the fragment is held only weakly.
 */
package ru.pelraro.cloud.ui.views.billing.viewholders;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import ru.pelraro.cloud.billing.domains.product.Plan;

public class PlanViewHolder extends RecyclerView.ViewHolder {

    WeakReference<Fragment> fragmentRef;

    public PlanViewHolder(Fragment fragment, View view) {
        super(view);
        fragmentRef = new WeakReference<>(fragment);
    }

    public void bindPlan(Plan plan) {
        // A new wrapper per bind carries nothing over, since PlanCardViewHolder holds only the
        // root view.
        PlanCardViewHolder vh = new PlanCardViewHolder(itemView);
        vh.bind(plan);
    }
}
