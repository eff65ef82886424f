/*
 * Promo condition that opens the access-control onboarding screen once, when that screen reports
 * it should be shown.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.promo.manager.ConditionLifecycle;
import ru.pelraro.cloud.ui.views.accesscontrol.AccessControlOnBoardingActivity;

public class AccessControlCondition extends ConditionLifecycle {
    public AccessControlCondition(FragmentActivity owner) {
        super(owner);
    }

    @Override
    protected void onActivated() {

    }

    @Override
    protected void onDeactivated() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    public int getPriority() {
        // Same -2 as most conditions here; PromoTariffsCondition returns 0 until it has shown.
        return -2;
    }

    @Override
    public boolean isAvailable() {
        return AccessControlOnBoardingActivity.shouldShowAccessControl();
    }

    @Override
    public boolean isOneTime() {
        return true;
    }

    @Override
    protected boolean show2() {
        postAction(new Runnable() {
            @Override
            public void run() {
                // The cast relies on the FragmentActivity given to the constructor, and destroy
                // removes this runnable before owner becomes null.
                AccessControlOnBoardingActivity.start((Activity) getOwner());
            }
        });
        // Reports success as soon as the start is queued, not when the screen actually opens.
        return true;
    }

    @Override
    public String getId() {
        return "AccessControlCondition";
    }
}
