package ru.pelraro.cloud.ui.views.billing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.billing.domains.product.Plan;
import ru.pelraro.cloud.ui.views.billing.viewholders.PlanViewHolder;

/**
 * The plans list of the billing screen: one card per plan, in the order the plans were added.
 */
public class BillingAdapter extends RecyclerView.Adapter<PlanViewHolder> {

    /** The other store or account a plan is already bought through. */
    public enum ANOTHER_ACCOUNT {
        CLOUD,
        GOOGLE
    }

    private final Fragment fragment;
    private final List<Plan> plans = new ArrayList<>();

    public BillingAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void clearPlans() {
        plans.clear();
    }

    public void addPlan(Plan plan) {
        plans.add(plan);
    }

    public int getPlansCount() {
        return plans.size();
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanViewHolder(fragment,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_plan_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        holder.bindPlan(plans.get(position));
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
