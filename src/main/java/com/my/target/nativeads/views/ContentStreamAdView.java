/*
 * Builds a native-ad card entirely in code and fills it from a PromoBanner. The constructor
 * creates every child view and assigns ids. initLayout then wires the RelativeLayout rules by
 * those ids and adds the children, and applyTextStyles sets fonts and colours. setupView picks one
 * of two modes on each call. With a non-empty card list, a PromoCardRecyclerView fills the media
 * slot and the lower row is hidden. Otherwise a MediaAdView is used with the second title, the
 * call-to-action button and a domain or star-rating line. Both media views take the MEDIA id, so
 * rules that point at that id follow whichever one is present.
 */
package com.my.target.nativeads.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.AgeRestrictionView;
import com.my.target.AdLogger;
import com.my.target.DensityHelper;
import com.my.target.IconImageView;
import com.my.target.StarsRatingView;
import com.my.target.ViewIds;
import com.my.target.common.models.ImageData;
import com.my.target.promo.models.PromoBanner;
import com.my.target.promo.models.PromoCard;
import com.my.target.promo.views.PromoCardViewFactory;

import java.util.List;

/**
 * Ad view for content stream ads
 */
public class ContentStreamAdView extends RelativeLayout {

    @NonNull
    private final AgeRestrictionView ageRestrictionView;

    @NonNull
    private final TextView advertisingTextView;

    @NonNull
    private final IconImageView iconImageView;

    @NonNull
    private final LinearLayout titleContainer;

    @NonNull
    private final TextView titleTextView;

    @NonNull
    private final TextView domainOrCategoryTextView;

    @NonNull
    private final TextView descriptionTextView;

    @NonNull
    private final TextView secondTitleTextView;

    @NonNull
    private final TextView secondDomainOrCategoryTextView;

    @NonNull
    private final LinearLayout starsContainer;

    @NonNull
    private final StarsRatingView starsRatingView;

    @NonNull
    private final TextView votesTextView;

    @NonNull
    private final TextView disclaimerTextView;

    @NonNull
    private final Button ctaButton;

    @NonNull
    private final DensityHelper dimensions;

    /**
     * Layout params of titleContainer, not of the icon. They are kept so setupView can change the
     * container's left margin depending on whether the banner has an icon.
     */
    @NonNull
    private final RelativeLayout.LayoutParams iconParams;

    /**
     * Replaced in setupView by new params whose rules depend on the navigation type and on whether
     * a valid rating exists.
     */
    @Nullable
    private RelativeLayout.LayoutParams disclaimerParams;

    /**
     * Present only in single-media mode. Grid mode removes it from the layout and clears this
     * field.
     */
    @Nullable
    private MediaAdView mediaAdView;

    /**
     * Present only in grid mode. It is created on the first grid call and reused on later grid
     * calls.
     */
    @Nullable
    private PromoCardRecyclerView promoCardRecyclerView;

    /**
     * Created lazily by createPromoCardAdapter and reused, so repeated grid setups only swap its
     * card list.
     */
    @Nullable
    private PromoCardRecyclerView.PromoCardAdapter promoCardAdapter;

    /**
     * Generated once per process and shared by every instance. RelativeLayout rules only need the
     * ids to be unique among this view's children.
     */
    private static final int titleContainerId = DensityHelper.generateViewId();
    private static final int secondDomainId = DensityHelper.generateViewId();
    private static final int secondTitleId = DensityHelper.generateViewId();
    private static final int starsContainerId = DensityHelper.generateViewId();

    /**
     * Constructor
     *
     * @param context context
     */
    public ContentStreamAdView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attributes set
     */
    public ContentStreamAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context  context
     * @param attrs    attributes set
     * @param defStyle default style
     */
    public ContentStreamAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ageRestrictionView = new AgeRestrictionView(context);
        advertisingTextView = new TextView(context);
        iconImageView = new IconImageView(context);
        titleContainer = new LinearLayout(context);
        titleTextView = new TextView(context);
        domainOrCategoryTextView = new TextView(context);
        descriptionTextView = new TextView(context);
        secondTitleTextView = new TextView(context);
        secondDomainOrCategoryTextView = new TextView(context);
        starsContainer = new LinearLayout(context);
        starsRatingView = new StarsRatingView(context);
        votesTextView = new TextView(context);
        disclaimerTextView = new TextView(context);
        ctaButton = new Button(context);
        dimensions = DensityHelper.obtain(context);

        // The ids must be set before initLayout runs, because its RelativeLayout rules refer to
        // children by these ids.
        setId(ViewIds.AD_VIEW);
        advertisingTextView.setId(ViewIds.ADVERTISING);
        titleTextView.setId(ViewIds.TITLE);
        descriptionTextView.setId(ViewIds.DESCRIPTION);
        starsRatingView.setId(ViewIds.RATING);
        domainOrCategoryTextView.setId(ViewIds.DOMAIN);
        disclaimerTextView.setId(ViewIds.DISCLAIMER);
        ctaButton.setId(ViewIds.CTA_BUTTON);
        iconImageView.setId(ViewIds.ICON);
        ageRestrictionView.setId(ViewIds.AGE_RESTRICTION);
        votesTextView.setId(ViewIds.VOTES);
        titleContainer.setId(titleContainerId);
        secondTitleTextView.setId(secondTitleId);
        secondDomainOrCategoryTextView.setId(secondDomainId);
        starsRatingView.setId(ViewIds.RATING);
        starsContainer.setId(starsContainerId);

        DensityHelper.setTestId(secondTitleTextView, "title_text_2");
        DensityHelper.setTestId(votesTextView, "votes_text");

        // Created here because the field is final. initLayout adds its rules to it and setupView
        // later adjusts its left margin.
        iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Runs last, after all children exist and carry ids, since it adds them and applies rules
        // that reference those ids.
        initLayout();
    }

    @NonNull
    public TextView getAdvertisingTextView() {
        return advertisingTextView;
    }

    @NonNull
    public TextView getAgeRestrictionTextView() {
        return ageRestrictionView;
    }

    @NonNull
    public Button getCtaButtonView() {
        return ctaButton;
    }

    @NonNull
    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    @NonNull
    public TextView getDisclaimerTextView() {
        return disclaimerTextView;
    }

    @NonNull
    public TextView getDomainOrCategoryTextView() {
        return domainOrCategoryTextView;
    }

    @NonNull
    public ImageView getIconImageView() {
        return iconImageView;
    }

    @Nullable
    public MediaAdView getMediaAdView() {
        // Null until setupView runs with a banner that has no cards, and null again after a grid
        // setup removes it.
        return mediaAdView;
    }

    @Nullable
    public PromoCardRecyclerView getPromoCardRecyclerView() {
        // Null until a grid setup, and null again after a single-media setup removes it.
        return promoCardRecyclerView;
    }

    @NonNull
    public TextView getSecondDomainOrCategoryTextView() {
        return secondDomainOrCategoryTextView;
    }

    @NonNull
    public TextView getSecondTitleTextView() {
        return secondTitleTextView;
    }

    @NonNull
    public StarsRatingView getStarsRatingView() {
        return starsRatingView;
    }

    @NonNull
    public TextView getTitleTextView() {
        return titleTextView;
    }

    @NonNull
    public TextView getVotesTextView() {
        return votesTextView;
    }

    /**
     * Sets ad parameters
     *
     * @param promoBanner ad parameters
     */
    public void setupView(@Nullable PromoBanner promoBanner) {
        // A null banner leaves the view exactly as it was.
        if (promoBanner == null) return;

        AdLogger.log("Setup banner");

        // Grid mode is chosen whenever the banner carries at least one card. For example, two
        // cards select the recycler and zero cards select the single media view.
        boolean isGrid = !promoBanner.getCards().isEmpty();

        if (isGrid) {
            // The cards supply their own content in grid mode, so the second title row, button,
            // stars and disclaimer are hidden here.
            secondTitleTextView.setVisibility(GONE);
            secondDomainOrCategoryTextView.setVisibility(GONE);
            ctaButton.setVisibility(GONE);
            starsContainer.setVisibility(GONE);
            disclaimerTextView.setVisibility(GONE);

            // Removes the single-media view so the recycler can take the MEDIA slot. The field is
            // cleared only when that view had a parent.
            if (mediaAdView != null && mediaAdView.getParent() != null) {
                ((ViewGroup) mediaAdView.getParent()).removeView(mediaAdView);
                mediaAdView = null;
            }

            if (promoCardRecyclerView == null) {
                promoCardRecyclerView = PromoCardViewFactory.createPromoCardRecyclerView(getContext());
                promoCardRecyclerView.setId(ViewIds.MEDIA);

                // Fills the remaining height below the title block, whereas the single media view
                // wraps its content.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rlp.addRule(RelativeLayout.BELOW, titleContainerId);
                rlp.topMargin = dimensions.dpToPx(2);
                promoCardRecyclerView.setLayoutParams(rlp);

                addView(promoCardRecyclerView);
            }

            // Reuses the same adapter on every grid call, only handing it the new card list.
            promoCardRecyclerView.setPromoCardAdapter(createPromoCardAdapter(promoBanner.getCards()));
        } else {
            secondTitleTextView.setVisibility(VISIBLE);

            String buttonText = promoBanner.getCtaText();
            // The button is shown only when the CTA text is non-empty. A null or empty text hides
            // it.
            if (!TextUtils.isEmpty(buttonText)) {
                ctaButton.setVisibility(VISIBLE);
                ctaButton.setText(buttonText);
            } else {
                ctaButton.setVisibility(GONE);
            }

            // Detaches a recycler left over from an earlier grid setup. The field is reset only if
            // the recycler was attached.
            if (promoCardRecyclerView != null) {
                ViewParent parent = promoCardRecyclerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(promoCardRecyclerView);
                    promoCardRecyclerView = null;
                }
            }

            // Created once and kept across single-media calls. Its MEDIA id lets
            // secondTitleTextView's BELOW rule resolve to it.
            if (mediaAdView == null) {
                mediaAdView = PromoCardViewFactory.createMediaAdView(getContext());
                mediaAdView.setId(ViewIds.MEDIA);

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.BELOW, titleContainerId);
                rlp.topMargin = dimensions.dpToPx(2);
                mediaAdView.setLayoutParams(rlp);

                addView(mediaAdView);
            }
        }

        // The navigation type chooses the text source. "web" shows the domain and "store" builds a
        // category string. Any other value leaves these texts and layout rules as a previous call
        // left them.
        if ("web".equals(promoBanner.getNavigationType())) {
            domainOrCategoryTextView.setText(promoBanner.getDomain());
            if (!isGrid) {
                secondDomainOrCategoryTextView.setVisibility(VISIBLE);
                starsContainer.setVisibility(GONE);
                secondDomainOrCategoryTextView.setText(promoBanner.getDomain());
                // Stars are hidden in this branch, so the disclaimer is anchored below the second
                // domain line instead of below the stars row.
                disclaimerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                disclaimerParams.addRule(RelativeLayout.BELOW, secondDomainId);
                disclaimerTextView.setLayoutParams(disclaimerParams);
                DensityHelper.setTestId(secondDomainOrCategoryTextView, "domain_text_2");
            }
        } else if ("store".equals(promoBanner.getNavigationType())) {
            String domain = promoBanner.getCategory();
            String category = promoBanner.getSubCategory();

            // Joins category and subcategory with ", " only when both are non-empty. "Games" and
            // "Puzzle" give "Games, Puzzle", only "Puzzle" gives "Puzzle", and both empty give "".
            String domainOrCategory = "";
            if (!TextUtils.isEmpty(domain)) {
                domainOrCategory = domainOrCategory + domain;
            }

            if (!TextUtils.isEmpty(domainOrCategory) && !TextUtils.isEmpty(category)) {
                domainOrCategory = domainOrCategory + ", ";
            }

            if (!TextUtils.isEmpty(category)) {
                domainOrCategory = domainOrCategory + category;
            }

            DensityHelper.setTestId(domainOrCategoryTextView, "category_text");
            DensityHelper.setTestId(secondDomainOrCategoryTextView, "category_text_2");

            if (!isGrid) {
                // Stars appear only for ratings in the range (0, 5]. A rating of 4.5 shows them,
                // while 0 or 6 falls to the else branch and shows the category line instead.
                if (promoBanner.getRating() > 0 && promoBanner.getRating() <= 5) {
                    starsRatingView.setVisibility(VISIBLE);

                    // The votes count appears next to the stars only when it is positive.
                    if (promoBanner.getVotes() > 0) {
                        votesTextView.setVisibility(VISIBLE);
                        votesTextView.setText(String.valueOf(promoBanner.getVotes()));
                    } else {
                        votesTextView.setVisibility(GONE);
                    }

                    secondDomainOrCategoryTextView.setVisibility(GONE);
                    secondDomainOrCategoryTextView.setVisibility(GONE);

                    starsContainer.setVisibility(VISIBLE);

                    domainOrCategoryTextView.setText(domainOrCategory);
                    starsRatingView.setRating(promoBanner.getRating());

                    // Places the disclaimer under the stars row and left of the CTA button with a
                    // 4dp gap, so long text wraps before reaching the button. The -1 passed to
                    // ALIGN_PARENT_LEFT is RelativeLayout.TRUE.
                    disclaimerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    disclaimerParams.addRule(RelativeLayout.BELOW, starsContainerId);
                    disclaimerParams.addRule(RelativeLayout.LEFT_OF, ViewIds.CTA_BUTTON);
                    disclaimerParams.rightMargin = dimensions.dpToPx(4);
                    disclaimerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    disclaimerTextView.setLayoutParams(disclaimerParams);
                } else {
                    // Without a valid rating, the category text moves into the second line and the
                    // stars row is hidden.
                    secondDomainOrCategoryTextView.setVisibility(VISIBLE);
                    starsContainer.setVisibility(GONE);

                    secondDomainOrCategoryTextView.setText(domainOrCategory);

                    // Same disclaimer placement as the rated case, but anchored below the second
                    // category line because the stars row is gone.
                    disclaimerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    disclaimerParams.addRule(RelativeLayout.BELOW, secondDomainId);
                    disclaimerParams.addRule(RelativeLayout.LEFT_OF, ViewIds.CTA_BUTTON);
                    disclaimerParams.rightMargin = dimensions.dpToPx(4);
                    disclaimerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    disclaimerTextView.setLayoutParams(disclaimerParams);
                }
            }

            // Runs in both modes, so the top title block always shows the category string for
            // store banners.
            domainOrCategoryTextView.setText(domainOrCategory);
        }

        // Runs in both modes, so a non-empty disclaimer becomes visible even after the grid branch
        // hid it.
        String disclaimer = promoBanner.getDisclaimer();
        if (!TextUtils.isEmpty(disclaimer)) {
            disclaimerTextView.setVisibility(VISIBLE);
            disclaimerTextView.setText(disclaimer);
        } else {
            disclaimerTextView.setVisibility(GONE);
        }

        ImageData iconImage = promoBanner.getIcon();

        // With an icon, the title block sits 9dp right of it, and a placeholder background fills
        // the icon while its bitmap is not yet loaded.
        if (iconImage != null) {
            iconParams.leftMargin = dimensions.dpToPx(9);
            iconImageView.setImageData(iconImage);
            if (iconImage.getBitmap() == null) {
                iconImageView.setBackgroundColor(0xffeeeeee);
            }
        } else {
            // Without an icon, the image is cleared, the placeholder size is zeroed and the title
            // block's left margin drops to 0.
            iconImageView.setImageBitmap(null);
            iconImageView.setPlaceholderHeight(0);
            iconImageView.setPlaceholderWidth(0);
            iconParams.leftMargin = 0;
        }

        // The same title fills both the top block and, at the end of this method, the second title
        // line.
        titleTextView.setText(promoBanner.getTitle());
        descriptionTextView.setText(promoBanner.getDescription());
        advertisingTextView.setText(promoBanner.getAdvertisingLabel());
        // The age label is hidden when the banner has no age-restriction text.
        if (!TextUtils.isEmpty(promoBanner.getAgeRestrictions())) {
            ageRestrictionView.setVisibility(VISIBLE);
            ageRestrictionView.setText(promoBanner.getAgeRestrictions());
        } else {
            ageRestrictionView.setVisibility(GONE);
        }
        secondTitleTextView.setText(promoBanner.getTitle());
    }

    /**
     * Builds the adapter on first use, with each card view created by the factory from this view's
     * context. Every call replaces the adapter's card list and returns the same instance.
     */
    @NonNull
    private PromoCardRecyclerView.PromoCardAdapter createPromoCardAdapter(@NonNull List<PromoCard> cards) {
        if (promoCardAdapter == null) {
            promoCardAdapter = new PromoCardRecyclerView.PromoCardAdapter() {
                @NonNull
                @Override
                public PromoCardView createViewHolder() {
                    return PromoCardViewFactory.createPromoCardView(ContentStreamAdView.this.getContext());
                }
            };
        }
        promoCardAdapter.setCards(cards);
        return promoCardAdapter;
    }

    private void initLayout() {
        // Gives the whole card 12dp of padding on every side.
        setPadding(dimensions.dpToPx(12), dimensions.dpToPx(12), dimensions.dpToPx(12), dimensions.dpToPx(12));

        ageRestrictionView.setId(ViewIds.AGE_RESTRICTION);
        ageRestrictionView.setBorder(1, 0xff888888);

        int viewPaddingSide = dimensions.dpToPx(2);
        // Only the left side of the age label gets padding, 2dp, and its right margin keeps the
        // advertising label 9dp away.
        ageRestrictionView.setPadding(viewPaddingSide, 0, 0, 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dimensions.dpToPx(9);

        ageRestrictionView.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, ViewIds.AGE_RESTRICTION);
        advertisingTextView.setLayoutParams(params);

        // The icon is a fixed 54dp square below the advertising label. The title container's
        // minimum height matches it, so the text block is never shorter than the icon.
        params = new RelativeLayout.LayoutParams(dimensions.dpToPx(54), dimensions.dpToPx(54));
        params.addRule(RelativeLayout.BELOW, ViewIds.ADVERTISING);
        params.topMargin = dimensions.dpToPx(9);

        iconImageView.setLayoutParams(params);

        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setMinimumHeight(dimensions.dpToPx(54));

        // Places the title block right of the icon and below the advertising label, on the shared
        // params that setupView later edits.
        iconParams.addRule(RelativeLayout.BELOW, ViewIds.ADVERTISING);
        iconParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.ICON);
        iconParams.topMargin = dimensions.dpToPx(2);
        titleContainer.setLayoutParams(iconParams);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dimensions.dpToPx(2);
        domainOrCategoryTextView.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dimensions.dpToPx(2);
        descriptionTextView.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored below whichever media view setupView adds with the MEDIA id. Until one is
        // added, the rule has no target.
        params.addRule(RelativeLayout.BELOW, ViewIds.MEDIA);
        params.topMargin = dimensions.dpToPx(2);
        secondTitleTextView.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The second domain line and the stars row both sit below the second title. setupView
        // shows at most one of them.
        params.addRule(RelativeLayout.BELOW, secondTitleId);
        secondDomainOrCategoryTextView.setLayoutParams(params);

        starsContainer.setOrientation(LinearLayout.HORIZONTAL);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, secondTitleId);
        starsContainer.setLayoutParams(params);

        // The stars get a fixed 73 by 12 dp box with 4dp above and to their right, before the
        // votes text.
        LinearLayout.LayoutParams starsParams = new LinearLayout.LayoutParams(dimensions.dpToPx(73), dimensions.dpToPx(12));
        starsParams.topMargin = dimensions.dpToPx(4);
        starsParams.rightMargin = dimensions.dpToPx(4);
        starsRatingView.setLayoutParams(starsParams);

        // Initial disclaimer placement below the stars row. setupView replaces it for each banner.
        disclaimerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        disclaimerParams.addRule(RelativeLayout.BELOW, starsContainerId);
        disclaimerTextView.setLayoutParams(disclaimerParams);

        // The CTA button is limited to one line of at most 8 ems, so longer text is truncated with
        // an ellipsis at the end.
        ctaButton.setPadding(dimensions.dpToPx(10), 0, dimensions.dpToPx(10), 0);
        ctaButton.setMaxEms(8);
        ctaButton.setLines(1);
        ctaButton.setEllipsize(TextUtils.TruncateAt.END);

        // The button is 30dp tall, aligned to the right edge and placed below the second title.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dimensions.dpToPx(30));
        params.addRule(RelativeLayout.BELOW, secondTitleId);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ctaButton.setLayoutParams(params);

        // Clearing the transformation method stops the platform Button from showing its text in
        // all caps.
        ctaButton.setTransformationMethod(null);

        // Gives the whole card a pressable background, which works together with setClickable
        // below.
        DensityHelper.setClickableBackground(this, 0, 0xffc5eaf8);

        StateListDrawable bg = new StateListDrawable();

        // The default state has a fully transparent fill (colour 0) with a 1dp stroke. The pressed
        // state uses the same stroke with a solid fill.
        GradientDrawable bgActive = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
        bgActive.setStroke(dimensions.dpToPx(1), 0xff006ed4);
        bgActive.setCornerRadius(dimensions.dpToPx(1));

        GradientDrawable bgInactive = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffc5eaf8, 0xffc5eaf8});
        bgInactive.setStroke(dimensions.dpToPx(1), 0xff006ed4);
        bgInactive.setCornerRadius(dimensions.dpToPx(1));

        // StateListDrawable uses the first state that matches, so the pressed entry must come
        // before WILD_CARD. Otherwise the wildcard would match every state and the pressed fill
        // would never show.
        bg.addState(new int[]{android.R.attr.state_pressed}, bgInactive);
        bg.addState(StateSet.WILD_CARD, bgActive);

        ctaButton.setBackgroundDrawable(bg);

        setClickable(true);

        // The order of addView sets the drawing order, with later children drawn on top. The three
        // text views go inside titleContainer rather than directly into this layout.
        addView(ageRestrictionView);
        addView(advertisingTextView);
        addView(iconImageView);
        addView(titleContainer);
        titleContainer.addView(titleTextView);
        titleContainer.addView(domainOrCategoryTextView);
        titleContainer.addView(descriptionTextView);
        addView(secondTitleTextView);
        addView(secondDomainOrCategoryTextView);
        addView(ctaButton);
        addView(starsContainer);
        addView(disclaimerTextView);

        // Stars and votes sit side by side in the horizontal starsContainer.
        starsContainer.addView(starsRatingView);
        starsContainer.addView(votesTextView);

        // Styles are applied after the layout, and the border set here replaces the one given to
        // the age label earlier in initLayout.
        applyTextStyles();
    }

    /**
     * Sizes are given in sp, so they follow the user's font scale. Titles are bold at 16sp, most
     * other texts are 14sp and the disclaimer is 12sp.
     */
    private void applyTextStyles() {
        final int black = 0xff000000;
        final int dark = 0xff999999;
        final int blue = 0xff006ed4;

        ageRestrictionView.setTextColor(dark);
        ageRestrictionView.setBorder(1, dark);
        // A zero background colour makes the age label transparent, leaving only its border and
        // text.
        ageRestrictionView.setBackgroundColor(0);

        advertisingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        advertisingTextView.setTextColor(dark);

        titleTextView.setTextColor(black);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setTypeface(null, Typeface.BOLD);

        domainOrCategoryTextView.setTextColor(dark);
        domainOrCategoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        descriptionTextView.setTextColor(black);
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        secondTitleTextView.setTextColor(black);
        secondTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        secondTitleTextView.setTypeface(null, Typeface.BOLD);

        secondDomainOrCategoryTextView.setTextColor(dark);
        secondDomainOrCategoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        votesTextView.setTextColor(dark);
        votesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        disclaimerTextView.setTextColor(dark);
        disclaimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        ctaButton.setTextColor(blue);
    }
}
