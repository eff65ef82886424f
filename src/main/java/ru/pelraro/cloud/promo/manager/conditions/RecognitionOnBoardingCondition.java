/*
 * One-time promo condition that queues RecognitionOnboarding.show with the owning FragmentActivity
 * when RecognitionOnboarding says it should show.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.promo.manager.ConditionLifecycle;

import wj.RecognitionOnboarding;

public class RecognitionOnBoardingCondition extends ConditionLifecycle {
    public RecognitionOnBoardingCondition(FragmentActivity owner) {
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
        return -2;
    }

    @Override
    public String getId() {
        return "RecognitionOnBoardingCondition";
    }

    @Override
    public boolean isAvailable() {
        return RecognitionOnboarding.shouldShow();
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
                // Runs later on the main looper; destroy removes this runnable, so it does not run
                // after the owner is cleared.
                RecognitionOnboarding.show((FragmentActivity) getOwner());
            }
        });
        // Returns true as soon as the action is queued.
        return true;
    }
}
