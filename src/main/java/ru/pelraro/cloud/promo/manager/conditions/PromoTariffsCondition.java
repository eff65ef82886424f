/*
 * Promo condition backed by PromoTariffs: it is available when PromoTariffs says to show, and it
 * shows directly rather than through postAction. Its priority starts at 0 and drops to -2 after a
 * show that PromoTariffs reports as done.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import ok.PromoTariffs;

import ru.pelraro.cloud.promo.manager.ConditionLifecycle;

public class PromoTariffsCondition extends ConditionLifecycle {
    private boolean shown = false;

    public PromoTariffsCondition(FragmentActivity owner) {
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
        // 0 before any successful show and -2 after it, which matches the other conditions.
        return shown ? -2 : 0;
    }

    @Override
    public String getId() {
        return "PromoTariffsCondition";
    }

    @Override
    public boolean isAvailable() {
        return PromoTariffs.INSTANCE.shouldShow();
    }

    @Override
    public boolean isOneTime() {
        return true;
    }

    @Override
    protected boolean show2() {
        PromoTariffs promoTariffs = PromoTariffs.INSTANCE;
        // Runs inside tryShow on the caller's thread. The result is stored in shown, but true is
        // returned either way.
        shown = promoTariffs.show((Activity) getOwner(), promoTariffs.getPromo());
        return true;
    }
}
