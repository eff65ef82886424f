/*
 * One-time promo condition that queues the start of EnableObjectsOnBoardingActivity when the
 * objects onboarding says it should be shown.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.promo.manager.ConditionLifecycle;
import ru.pelraro.cloud.ui.onboarding.enableobjects.EnableObjectsOnBoardingActivity;

public class EnableObjectsCondition extends ConditionLifecycle {
    public EnableObjectsCondition(FragmentActivity owner) {
        super(owner);
    }

    @Override
    public String getId() {
        return "EnableObjectsCondition";
    }

    @Override
    public int getPriority() {
        return -2;
    }

    @Override
    public boolean isAvailable() {
        return EnableObjectsOnBoardingActivity.shouldShowOnboarding();
    }

    @Override
    public boolean isOneTime() {
        return true;
    }

    @Override
    protected boolean show2() {
        // Returns true once the action is queued; openOnboarding runs on a later pass of the main
        // looper.
        postAction(this::openOnboarding);
        return true;
    }

    @Override
    protected void onActivated() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void onDeactivated() {

    }

    private void openOnboarding() {
        // The owner is the FragmentActivity given to the constructor, and destroy cancels this
        // action before clearing the owner.
        EnableObjectsOnBoardingActivity.start((Activity) getOwner());
    }
}
