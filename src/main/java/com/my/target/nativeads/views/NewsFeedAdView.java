/*
 * Builds a fixed native ad card in code and fills it from a PromoBanner. The constructor creates
 * every child view, gives each an id from ViewIds or a generated id, and then calls initLayout,
 * which sets RelativeLayout rules, adds the children and styles them. setupView then copies the
 * banner's texts, rating and icon into those children. It can also move the rating row, the CTA
 * button, the disclaimer and the domain text into the vertical text column. The getters return the
 * same child instances, so callers can restyle or register them.
 */
package com.my.target.nativeads.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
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

import com.my.target.AdLogger;
import com.my.target.AgeRestrictionView;
import com.my.target.DensityHelper;
import com.my.target.IconImageView;
import com.my.target.StarsRatingView;
import com.my.target.ViewIds;
import com.my.target.ads.banners.PromoBanner;
import com.my.target.common.images.ImageData;

public class NewsFeedAdView extends RelativeLayout {

    /**
     * Static final, so the id is generated once when the class loads and shared by every instance;
     * the CTA button's BELOW rule in initLayout points at it.
     */
    private static final int textLayoutId = DensityHelper.generateViewId();

    private static final int mainRowId = DensityHelper.generateViewId();

    /**
     * Shared the same way; the disclaimer's initial BELOW rule in initLayout refers to it.
     */
    private static final int ratingLayoutId = DensityHelper.generateViewId();

    private final IconImageView iconImageView;

    private final AgeRestrictionView ageRestrictionTextView;

    private final TextView titleTextView;

    private final TextView domainOrCategoryTextView;

    private final TextView disclaimerTextView;

    private final Button ctaButtonView;

    private final TextView advertisingTextView;

    private final TextView votesTextView;

    private final StarsRatingView starsRatingView;

    private final LinearLayout ratingLayout;

    private final LinearLayout textLayout;

    /**
     * Converts dp values to pixels for this context; every size and margin in the card goes
     * through it.
     */
    private final DensityHelper dimensionHelper;

    /**
     * These three are fields, not locals, because setupView replaces them when it moves views into
     * a new row.
     */
    private LayoutParams disclaimerLayoutParams;
    private LayoutParams domainLayoutParams;
    private LayoutParams ctaLayoutParams;


    public NewsFeedAdView(Context context) {
        this(context, null);
    }


    public NewsFeedAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Children are created and given ids before initLayout runs, because the layout rules added
     * there resolve sibling positions through these ids.
     */
    public NewsFeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ageRestrictionTextView = new AgeRestrictionView(context);
        advertisingTextView = new TextView(context);
        iconImageView = new IconImageView(context);
        textLayout = new LinearLayout(context);
        titleTextView = new TextView(context);
        domainOrCategoryTextView = new TextView(context);
        ratingLayout = new LinearLayout(context);
        starsRatingView = new StarsRatingView(context);
        votesTextView = new TextView(context);
        disclaimerTextView = new TextView(context);
        ctaButtonView = new Button(context);
        dimensionHelper = DensityHelper.from(context);

        setId(ViewIds.AD_VIEW);
        ageRestrictionTextView.setId(ViewIds.AGE_RESTRICTION);
        advertisingTextView.setId(ViewIds.ADVERTISING);
        iconImageView.setId(ViewIds.ICON);
        textLayout.setId(textLayoutId);
        titleTextView.setId(ViewIds.TITLE);
        domainOrCategoryTextView.setId(ViewIds.DOMAIN_OR_CATEGORY);
        ratingLayout.setId(ratingLayoutId);
        starsRatingView.setId(ViewIds.RATING);
        votesTextView.setId(ViewIds.VOTES);
        disclaimerTextView.setId(ViewIds.DISCLAIMER);
        ctaButtonView.setId(ViewIds.CTA_BUTTON);

        initLayout();
    }

    public TextView getAdvertisingTextView() {
        return advertisingTextView;
    }

    public TextView getAgeRestrictionTextView() {
        return ageRestrictionTextView;
    }

    public Button getCtaButtonView() {
        return ctaButtonView;
    }

    public TextView getDisclaimerTextView() {
        return disclaimerTextView;
    }

    public TextView getDomainOrCategoryTextView() {
        return domainOrCategoryTextView;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public StarsRatingView getStarsRatingView() {
        return starsRatingView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getVotesTextView() {
        return votesTextView;
    }

    /**
     * Fills the card from the banner; it hides parts that have no data and rearranges rows
     * depending on navigation type, rating and disclaimer.
     */
    public void setupView(PromoBanner promoBanner) {
        // A null banner returns at once and leaves the views as they were.
        if (promoBanner == null) {
            return;
        }

        AdLogger.log("Setup banner");

        // For web navigation, the domain line replaces the rating row.
        if ("web".equals(promoBanner.getNavigationType())) {
            domainOrCategoryTextView.setVisibility(VISIBLE);
            ratingLayout.setVisibility(GONE);
            domainOrCategoryTextView.setText(promoBanner.getDomain());
        } else if ("store".equals(promoBanner.getNavigationType())) {
            // Joins category and subcategory, e.g. "Games" and "Puzzle" give "Games, Puzzle"; only
            // "Puzzle" gives "Puzzle"; neither gives an empty string.
            String category = promoBanner.getCategory();
            String subCategory = promoBanner.getSubCategory();
            String categoryList = "";

            if (!TextUtils.isEmpty(category)) {
                categoryList += category;
            }

            // The separator is added only when both parts are present, so a lone subcategory has
            // no leading comma.
            if (!TextUtils.isEmpty(categoryList) && !TextUtils.isEmpty(subCategory)) {
                categoryList += ", ";
            }

            if (!TextUtils.isEmpty(subCategory)) {
                categoryList += subCategory;
            }

            // A rating in (0, 5] shows stars instead of the category text; 0, negative or above 5
            // falls to the else branch.
            if ((promoBanner.getRating() > 0) && (promoBanner.getRating() <= 5)) {
                starsRatingView.setRating(promoBanner.getRating());
                votesTextView.setText(String.valueOf(promoBanner.getVotes()));

                domainOrCategoryTextView.setVisibility(GONE);

                // A view can have only one parent, so ratingLayout is detached first; on the first
                // call its parent is this card. Index 1 places it directly under the title.
                ViewParent viewParent = ratingLayout.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(ratingLayout);
                }

                textLayout.addView(ratingLayout, 1);

                ratingLayout.setVisibility(VISIBLE);
                starsRatingView.setVisibility(VISIBLE);

                // With zero votes only the stars are shown.
                if (promoBanner.getVotes() > 0) {
                    votesTextView.setVisibility(VISIBLE);
                } else {
                    votesTextView.setVisibility(GONE);
                }

                domainOrCategoryTextView.setVisibility(GONE);

                DensityHelper.tagView(votesTextView, "votes_text");
            } else {
                // Without a valid rating, the category list is shown in the domain line; it may be
                // empty if the banner has no category.
                domainOrCategoryTextView.setVisibility(VISIBLE);
                domainOrCategoryTextView.setText(categoryList);
                DensityHelper.tagView(domainOrCategoryTextView, "category_text");
                ratingLayout.setVisibility(GONE);
            }
        }


        // Navigation types other than "web" and "store" leave the domain and rating visibility as
        // the layout last had them.
        ImageData iconImage = promoBanner.getIcon();
        boolean hasImage = false;

        // A loaded bitmap is shown directly. With an icon but no bitmap, a light gray placeholder
        // sized from the image data's width and height is set instead.
        if (iconImage != null) {
            Bitmap iconBitmap = iconImage.getBitmap();
            if (iconBitmap != null) {
                hasImage = true;
                iconImageView.setImageBitmap(iconBitmap);
            } else {
                iconImageView.setBackgroundColor(0xFFEEEEEE);
                int iconWidth = iconImage.getWidth();
                int iconHeight = iconImage.getHeight();
                iconImageView.setPlaceholderWidth(iconWidth);
                iconImageView.setPlaceholderHeight(iconHeight);
            }
        }

        // Runs both for a missing icon and for an unloaded one: image data is cleared and the
        // content description emptied.
        if (!hasImage) {
            iconImageView.setImageData(null);
            iconImageView.setContentDescription("");
        }

        titleTextView.setText(promoBanner.getTitle());

        advertisingTextView.setText(promoBanner.getAdvertisingLabel());
        ctaButtonView.setText(promoBanner.getCtaText());

        // An empty age label hides the badge; a non-empty one only sets the text and does not
        // change visibility.
        String ageRestrictions = promoBanner.getAgeRestrictions();
        if (!TextUtils.isEmpty(ageRestrictions)) {
            ageRestrictionTextView.setText(ageRestrictions);
        } else {
            ageRestrictionTextView.setVisibility(GONE);
        }

        String disclaimer = promoBanner.getDisclaimer();

        // Captured once before both branches; on the first call this is the card itself, where
        // initLayout added the button.
        ViewParent viewParent = ctaButtonView.getParent();

        // With a disclaimer, the disclaimer and CTA are detached and placed side by side in a new
        // row inside the text column.
        if (!TextUtils.isEmpty(disclaimer)) {
            ViewParent viewParentD = disclaimerTextView.getParent();
            if (viewParentD != null) {
                ((ViewGroup) viewParentD).removeView(disclaimerTextView);
            }
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(ctaButtonView);
            }

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            // LinearLayout params because the new row is added to textLayout, which is vertical.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(layoutParams);

            disclaimerTextView.setText(disclaimer);
            disclaimerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            disclaimerLayoutParams.addRule(ALIGN_PARENT_LEFT);
            // LEFT_OF stops a long disclaimer from running under the button; the rule resolves
            // because both are siblings in the new row.
            disclaimerLayoutParams.addRule(LEFT_OF, ctaButtonView.getId());
            disclaimerLayoutParams.rightMargin = dimensionHelper.dpToPx(3);
            disclaimerTextView.setLayoutParams(disclaimerLayoutParams);

            // Replaces the CTA params from initLayout, dropping their BELOW rule and negative top
            // margin, so the button sits at the row's right edge, 30 dp tall.
            ctaLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dimensionHelper.dpToPx(30));
            ctaLayoutParams.addRule(ALIGN_PARENT_RIGHT);
            ctaButtonView.setLayoutParams(ctaLayoutParams);

            relativeLayout.addView(disclaimerTextView);
            relativeLayout.addView(ctaButtonView);

            // Index 2 follows the title and whatever is at index 1. For example, with store plus
            // rating the column becomes title, rating row, this row, hidden domain; with web it
            // becomes title, domain, this row.
            textLayout.addView(relativeLayout, 2);
        } else {
            disclaimerTextView.setVisibility(GONE);
            // Without a disclaimer, a web banner with a domain gets the domain text and CTA on one
            // row.
            if ("web".equals(promoBanner.getNavigationType()) && !TextUtils.isEmpty(promoBanner.getDomain())) {
                ViewParent viewParentD = domainOrCategoryTextView.getParent();
                if (viewParentD != null) {
                    ((ViewGroup) viewParentD).removeView(domainOrCategoryTextView);
                }
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(ctaButtonView);
                }

                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                relativeLayout.setLayoutParams(layoutParams);

                domainLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                domainLayoutParams.addRule(ALIGN_PARENT_LEFT);
                domainLayoutParams.addRule(LEFT_OF, ctaButtonView.getId());
                domainLayoutParams.rightMargin = dimensionHelper.dpToPx(3);
                domainOrCategoryTextView.setLayoutParams(domainLayoutParams);

                ctaLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dimensionHelper.dpToPx(30));
                ctaLayoutParams.addRule(ALIGN_PARENT_RIGHT);
                // The 9 dp top margin is applied only in this row, not in the disclaimer row.
                ctaLayoutParams.topMargin = dimensionHelper.dpToPx(9);
                ctaButtonView.setLayoutParams(ctaLayoutParams);

                relativeLayout.addView(domainOrCategoryTextView);
                relativeLayout.addView(ctaButtonView);

                // Index 1 puts the row right under the title, where the domain text was before
                // being detached.
                textLayout.addView(relativeLayout, 1);
            }
        }
    }

    /**
     * Creates layout structure
     */
    private void initLayout() {
        // Layout data
        this.setPadding(dimensionHelper.dpToPx(12), dimensionHelper.dpToPx(12), dimensionHelper.dpToPx(12), dimensionHelper.dpToPx(12));

        // The age badge has no position rules, so it sits in the top-left corner inside the 12 dp
        // padding; its 9 dp right margin separates it from the advertising label.
        ageRestrictionTextView.setBorder(1, 0xFF888888);
        ageRestrictionTextView.setPadding(dimensionHelper.dpToPx(2), 0, 0, 0);
        LayoutParams ageRestrictionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ageRestrictionParams.rightMargin = dimensionHelper.dpToPx(9);
        ageRestrictionTextView.setLayoutParams(ageRestrictionParams);

        LayoutParams advertisingLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The advertising label sits to the right of the age badge, and the icon and text column
        // are both placed below it.
        advertisingLayoutParams.addRule(RIGHT_OF, ViewIds.AGE_RESTRICTION);
        advertisingTextView.setLayoutParams(advertisingLayoutParams);

        // 1st row
        LayoutParams iconLayoutParams = new LayoutParams(dimensionHelper.dpToPx(54), dimensionHelper.dpToPx(54));
        // The icon is a fixed 54 dp square with a 9 dp gap under the header line.
        iconLayoutParams.addRule(BELOW, ViewIds.ADVERTISING);
        iconLayoutParams.topMargin = dimensionHelper.dpToPx(9);
        iconImageView.setLayoutParams(iconLayoutParams);

        textLayout.setOrientation(LinearLayout.VERTICAL);
        // The minimum height equals the icon size, so the text column is never shorter than the
        // icon beside it.
        textLayout.setMinimumHeight(dimensionHelper.dpToPx(54));
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(BELOW, ViewIds.ADVERTISING);
        textLayoutParams.addRule(RIGHT_OF, ViewIds.ICON);
        textLayoutParams.leftMargin = dimensionHelper.dpToPx(9);
        textLayoutParams.topMargin = dimensionHelper.dpToPx(3);
        textLayout.setLayoutParams(textLayoutParams);

        // 2-3 row
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleLayoutParams);

        domainLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        domainLayoutParams.topMargin = dimensionHelper.dpToPx(2);
        domainOrCategoryTextView.setLayoutParams(domainLayoutParams);

        // 3 row
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams ratingLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // mainRowId is not set on any view in this class.
        ratingLayoutParams.addRule(BELOW, mainRowId);
        ratingLayout.setLayoutParams(ratingLayoutParams);

        LinearLayout.LayoutParams starRatingParams = new LinearLayout.LayoutParams(dimensionHelper.dpToPx(73), dimensionHelper.dpToPx(12));
        starRatingParams.topMargin = dimensionHelper.dpToPx(4);
        starRatingParams.rightMargin = dimensionHelper.dpToPx(4);
        starsRatingView.setLayoutParams(starRatingParams);

        disclaimerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This is only the starting rule; setupView replaces these params when a disclaimer is
        // present.
        disclaimerLayoutParams.addRule(BELOW, ratingLayoutId);
        disclaimerTextView.setLayoutParams(disclaimerLayoutParams);

        // button
        ctaButtonView.setPadding(dimensionHelper.dpToPx(10), 0, dimensionHelper.dpToPx(10), 0);
        // A null transformation method shows the CTA text exactly as given, with no all-caps
        // transformation. It is then limited to one line of at most 8 ems, ellipsized at the end.
        ctaButtonView.setTransformationMethod(null);
        ctaButtonView.setMaxEms(8);
        ctaButtonView.setLines(1);
        ctaButtonView.setEllipsize(TextUtils.TruncateAt.END);
        ctaLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dimensionHelper.dpToPx(30));
        ctaLayoutParams.addRule(BELOW, textLayoutId);
        ctaLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        // A negative top margin pulls the button 23 dp up from the bottom of the text column, so
        // it overlaps the column's lower right area.
        ctaLayoutParams.topMargin = -dimensionHelper.dpToPx(23);
        ctaButtonView.setLayoutParams(ctaLayoutParams);

        // button styles
        DensityHelper.applyBackground(this, 0, 0xFFC5EAF8);

        // The same blue is used for the button border here and for the button text in
        // applyTextStyles.
        int ctaButtonColor = 0xFF006ED4;

        GradientDrawable normalStateGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        normalStateGradient.setStroke(dimensionHelper.dpToPx(1), ctaButtonColor);
        normalStateGradient.setCornerRadius(dimensionHelper.dpToPx(1));

        // The pressed state fills the button with the same light blue passed to applyBackground;
        // the normal state is transparent with only a border.
        GradientDrawable pressedStateGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFC5EAF8, 0xFFC5EAF8});
        pressedStateGradient.setStroke(dimensionHelper.dpToPx(1), ctaButtonColor);
        pressedStateGradient.setCornerRadius(dimensionHelper.dpToPx(1));

        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the pressed entry must come
        // before the wildcard, which matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedStateGradient);
        states.addState(StateSet.WILD_CARD, normalStateGradient);

        // setBackground exists only from API 16; older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ctaButtonView.setBackground(states);
        } else {
            ctaButtonView.setBackgroundDrawable(states);
        }


        // Finalize layout
        this.setClickable(true);

        // The order of adding here sets the initial tree that setupView later rearranges.
        this.addView(ageRestrictionTextView);
        this.addView(advertisingTextView);

        this.addView(iconImageView);
        this.addView(textLayout);

        // The title is child 0 and the domain line child 1 of textLayout; the insert indices in
        // setupView rely on this order.
        textLayout.addView(titleTextView);
        textLayout.addView(domainOrCategoryTextView);

        this.addView(ctaButtonView);
        // The rating row starts as a direct child of the card; setupView moves it into textLayout
        // when a rating is shown.
        this.addView(ratingLayout);
        this.addView(disclaimerTextView);

        ratingLayout.addView(starsRatingView);
        ratingLayout.addView(votesTextView);

        // Runs after the layout, so the age badge border set here replaces the one set at the top
        // of initLayout.
        applyTextStyles();
    }


    /**
     * Apply text view styles
     */
    private void applyTextStyles() {
        // Gray is shared by every secondary text; only the title uses black.
        int actionTextColor = 0xFF999999;
        int titleTextColor = 0xFF000000;

        ageRestrictionTextView.setTextColor(actionTextColor);
        ageRestrictionTextView.setBorder(1, 0xFF999999);
        ageRestrictionTextView.setBackgroundColor(0x00000000);
        // Sizes are in sp, so they scale with the user's font size setting.
        advertisingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        advertisingTextView.setTextColor(actionTextColor);
        titleTextView.setTextColor(titleTextColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setTypeface(null, Typeface.BOLD);
        domainOrCategoryTextView.setTextColor(actionTextColor);
        domainOrCategoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        votesTextView.setTextColor(actionTextColor);
        votesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        disclaimerTextView.setTextColor(actionTextColor);
        // The disclaimer uses 12 sp, which is smaller than the 14 sp used for the other secondary
        // texts.
        disclaimerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        // The button text uses the same blue as the button border.
        ctaButtonView.setTextColor(0xFF006ED4);
    }
}
