/*
 * Holds the shared state of a promo info block used by list adapters: its kind, its visual style,
 * its promo styling and the listener that subclasses call when the block is tapped. The context is
 * kept through a weak reference, so getContext can return null once that context has been
 * collected. The enums name the block kinds, the styles and a three-way story setting.
 */
package ru.pelraro.cloud.promo.items.ui;

import android.content.Context;

import java.lang.ref.WeakReference;

import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder;
import ru.pelraro.cloud.promo.items.PromoItemStyle;
import ru.pelraro.cloud.promo.items.PromoResultListener;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

public abstract class BaseInfoBlock extends ClickableAdapterItem {

    private final WeakReference<Context> contextRef;

    protected final TYPE type;
    protected final STYLE style;
    protected final PromoItemStyle promoItem;

    protected PromoResultListener listener;

    public BaseInfoBlock(Context context, TYPE type, PromoItemStyle promoItem, STYLE style) {
        this.contextRef = new WeakReference<>(context);
        this.type = type;
        this.promoItem = promoItem;
        this.style = style;
    }

    protected Context getContext() {
        return contextRef.get();
    }

    public TYPE getType() {
        return type;
    }

    public void setListener(PromoResultListener l) {
        this.listener = l;
    }

    /**
     * Empty hook; an override calls super first and then binds its own views.
     */
    protected void onBindItem(final PromoItemStyle promoItem, TYPE type, STYLE style, BaseItemHolder holder) {

    }

    public enum TYPE {
        ACCESS_CONTROL, TARIFF, SYNCHRONIZATION, AUTOUPLOAD_INFOBLOCK, AUTO_UPLOAD_BY_WIFI,
        SMALL_ICON_NEW, AUTH_PROBLEMS, OVERQUOTA, SUBSCRIPTION_EXPIRED, ENDING_SUBSCRIPTION,
        PROMO_SAVE_TARIFF, SSL_UPDATE, PAID_ROLLBACK
    }

    public enum STYLE {
        ICON, BLUE_BUTTON, TEXT_BUTTON, BORDER_BUTTON, AUTOUPLOAD_INFOBLOCK, SMALL_ICON_NEW,
        CHURN_OF_PAID_USERS
    }

    public enum StoryConfig {
        ON, OFF, DEFAULT;
        /**
         * Matching is exact, so any other text, including lower case, maps to DEFAULT; a null
         * argument throws, because a switch on a null String does.
         */
        public static StoryConfig fromString(String string) {
            switch (string) {
                case "ON": return ON;
                case "OFF": return OFF;
                default: return DEFAULT;
            }
        }
    }

}
