/*
 * Renders a compact header promo block for the sync and tariff kinds. The style picks the layout
 * and the view type. Binding fills the title and description from string resources and turns title
 * and button taps into listener result codes. For the tariff kind, remote parameters and
 * preferences decide whether the button is shown; a tap on it records the click time and the next
 * show interval. Other kinds get the layout, but no text, and their taps report nothing.
 */
package ru.pelraro.cloud.promo.items.ui;

import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder;
import app.mediafile.holders.CompactHeaderItemHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.promo.items.InfoBlocksManager;
import ru.pelraro.cloud.promo.items.PromoItemStyle;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UInteger64;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public class InformationBlock extends BaseInfoBlock {

    /**
     * Both providers are resolved at each bind or tap, not in the constructor.
     */
    private Provider<Preferences> preferencesProvider;
    private Provider<RemoteParams> remoteParamsProvider;

    /**
     * Picks the text that bindTitle writes as the tariff description; with C that text is a plain
     * string with no free-space figure.
     */
    private enum TEXT {A, B, C, D}
    private final TEXT textVariant = TEXT.C;

    /**
     * Set once in the constructor from the style; for two styles it also serves as the view type.
     */
    private int layoutRes;

    public InformationBlock(Context context, PromoItemStyle promoItem, TYPE type, STYLE style,
                            Provider<Preferences> preferencesProvider,
                            Provider<RemoteParams> remoteParamsProvider) {
        super(context, type, promoItem, style);
        this.preferencesProvider = preferencesProvider;
        this.remoteParamsProvider = remoteParamsProvider;

        // Java switch picks cases by label, not by order. ICON and any unlisted style set their
        // layout and go on to the type switch, while SMALL_ICON_NEW and CHURN_OF_PAID_USERS return
        // at once. For example, BLUE_BUTTON gets the default layout.
        switch (style) {
            case ICON: {
                layoutRes = 2131624417;
                break;
            }
            default: {
                layoutRes = 2131624416;
                break;
            }
            case SMALL_ICON_NEW:
                layoutRes = 2131624420;
                return;
            case CHURN_OF_PAID_USERS: {
                layoutRes = 2131624448;
                return;
            }
        }
        switch (type) {
            case SYNCHRONIZATION:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    public int getViewType() {
        // SMALL_ICON_NEW and CHURN_OF_PAID_USERS use their own layout id as the view type; every
        // other style not listed shares view type 46 and the default layout.
        switch (style) {
            case SMALL_ICON_NEW:
            case CHURN_OF_PAID_USERS:
                return layoutRes;
            case ICON:
                return 42;
            case BLUE_BUTTON:
                return 43;
            case TEXT_BUTTON: {
                return 44;
            }
            case BORDER_BUTTON: {
                return 45;
            }
        }
        return 46;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Every style gets a CompactHeaderItemHolder, and bindItem casts the holder back to that
        // class without a check.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        RecyclerView.ViewHolder viewHolder = new CompactHeaderItemHolder(v);
        return viewHolder;
    }

    @Override
    public void bindItem(
            RecyclerView.ViewHolder holder,
            int topPos,
            int currentPos,
            boolean isRecyclable
    ) {
        CompactHeaderItemHolder headerHolder = (CompactHeaderItemHolder) holder;
        onBindItem(promoItem, type, style, headerHolder);
        // A title tap reports code 1 for sync and code 2 for tariff, with topPos as the position;
        // other kinds, or a null listener, do nothing.
        headerHolder.getHeaderTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                switch (type) {
                    case SYNCHRONIZATION: {
                        listener.onResult(1, topPos, null);
                        break;
                    }
                    case TARIFF: {
                        listener.onResult(2, topPos, null);
                        break;
                    }
                }
            }
        });
        bindButton(headerHolder, topPos);
    }

    @Override
    protected void onBindItem(PromoItemStyle promoItem, TYPE type, STYLE style, BaseItemHolder holder) {
        super.onBindItem(promoItem, type, style, holder);
        // This cast relies on the holder that createViewHolder builds.
        bindTexts((CompactHeaderItemHolder) holder, type);
    }

    private void bindTexts(final CompactHeaderItemHolder holder, TYPE type) {
        switch (type) {
            case SYNCHRONIZATION: {
                // For sync, both the description and the title are fixed strings; kinds other than
                // sync and tariff leave both views as they were.
                holder.description.setText(getContext().getString(2132085181));
                holder.getHeaderTitle().setText(getContext().getString(2132085177));
                break;
            }
            case TARIFF: {
                // The description depends on textVariant, while the title is always the same
                // tariff string.
                bindTitle(holder, textVariant);
                holder.getHeaderTitle().setText(getContext().getString(2132085185));
                break;
            }
        }
    }

    private void bindButton(final CompactHeaderItemHolder holder, int topPos) {

        switch (type) {
            case SYNCHRONIZATION: {
                holder.button.setOnClickListener(createClickListener(holder, topPos));
                break;
            }
            case TARIFF: {
                RemoteParams remoteParams = remoteParamsProvider.get();
                Preferences preferences = preferencesProvider.get();
                // Both branches set the visibility explicitly, because a recycled holder keeps the
                // state of its previous bind; a hidden button gets no click listener.
                if (InfoBlocksManager.shouldHideTariffButton(remoteParams, preferences)) {
                    holder.button.setVisibility(View.GONE);
                } else {
                    holder.button.setVisibility(View.VISIBLE);
                    holder.button.setOnClickListener(createClickListener(holder, topPos));
                }
                break;
            }
        }
    }

    /**
     * Builds a new listener on each bind, capturing topPos; for kinds other than sync and tariff
     * it returns null, but bindButton only asks for those two.
     */
    private View.OnClickListener createClickListener(final CompactHeaderItemHolder holder, int topPos) {

        switch (type) {
            case SYNCHRONIZATION: {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sync tap writes through the shared Preferences instance rather than
                        // the provider, then reports code 4.
                        Preferences.getInstance().setSynchronizationInfoBlockClickTime(System.currentTimeMillis());
                        Preferences.getInstance().setSynchronizationInfoBlockClicked(true);
                        listener.onResult(4, topPos, null);
                    }
                };
            }
            case TARIFF: {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the click time and the show interval that the manager computes
                        // from remote parameters and preferences, then reports code 5; both p and
                        // preferences come from the same provider.
                        Preferences p = preferencesProvider.get();
                        p.setTariffInfoBlockClickTime(System.currentTimeMillis());
                        RemoteParams params = remoteParamsProvider.get();
                        Preferences preferences = preferencesProvider.get();
                        long milliSecondsNeedShow = InfoBlocksManager.getTariffInfoBlockShowInterval(params, preferences);
                        p.setTariffInfoBlockShowInterval(milliSecondsNeedShow);
                        listener.onResult(5, topPos, null);
                    }
                };
            }
        }
        return null;
    }

    private void bindTitle(final CompactHeaderItemHolder holder, TEXT textVariant) {
        // A and the default branch both put free space into resource 2132085186, while B and C
        // write plain strings.
        switch (textVariant) {
            case A: {
                setFormattedText(holder, 2132085186);
                break;
            }
            case B: {
                holder.description.setText(getContext().getString(2132085187));
                break;
            }
            case C: {
                holder.description.setText(getContext().getString(2132085188));
                break;
            }
            default: {
                setFormattedText(holder, 2132085186);
                break;
            }
        }
    }

    private void setFormattedText(final CompactHeaderItemHolder holder, int messageRes) {
        // Free space is formatted with 3 as the precision argument and inserted as the string's
        // format argument.
        final long freeSpace = getFreeSpace();
        final String freeSpaceString = formatSpace(getContext(), freeSpace);
        holder.description.setText(getContext().getString(messageRes, freeSpaceString));
    }

    private long getFreeSpace() {
        Preferences p = Preferences.getInstance();
        final UInteger64 used = p.getUsedSpace();
        final UInteger64 total = p.getTotalSpace();
        // A null quota value counts as 0. For example, total 10000 and used 4000 give 6000, while
        // a missing total with used 4000 gives -4000.
        final long usedLong = used != null ? used.longValue() : 0;
        final long totalLong = total != null ? total.longValue() : 0;
        return totalLong - usedLong;
    }

    private String formatSpace(Context context, long space) {
        return FileUtils.formatSizeWithPrecision(context, 3, space);
    }

}
