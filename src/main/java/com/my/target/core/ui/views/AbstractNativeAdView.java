package com.my.target.core.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.target.Logger;
import com.my.target.core.models.banners.NativeBanner;
import com.my.target.core.utils.UiUtils;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.StarsRatingView;

/**
 * A RelativeLayout that builds its whole ad layout in code: every child is created in the
 * constructor and placed with relative rules that point at the numeric ids given to other
 * children. Subclasses get the views, their layout params and the current banner as protected
 * members.
 */
public abstract class AbstractNativeAdView extends RelativeLayout
{
  /**
   * Each child view is final and exists from construction onward, so subclasses can style or fill
   * them without null checks.
   */
  protected final BorderedTextView ageView;
  protected final TextView domainView;
  protected final IconView iconView;
  protected final LinearLayout textContainer;
  protected final TextView titleView;
  protected final TextView descriptionView;
  protected final TextView ratingView;
  protected final MediaAdView mediaView;
  protected final TextView headlineView;
  protected final TextView bodyView;
  protected final LinearLayout bottomContainer;
  protected final StarsRatingView starRatingView;
  protected final TextView votesView;
  protected final TextView disclaimerView;
  protected final Button ctaButton;
  /**
   * Converts dp values to pixels for the current display; every size and margin in the constructor
   * goes through it.
   */
  protected final UiUtils dimensionConverter;
  /**
   * Layout params are kept in non-final fields, so a subclass can change margins or rules and
   * apply them again to the matching view.
   */
  protected RelativeLayout.LayoutParams ageLayoutParams;
  protected RelativeLayout.LayoutParams domainLayoutParams;
  protected RelativeLayout.LayoutParams iconLayoutParams;
  protected RelativeLayout.LayoutParams textLayoutParams;
  protected RelativeLayout.LayoutParams titleLayoutParams;
  protected RelativeLayout.LayoutParams descriptionLayoutParams;
  protected RelativeLayout.LayoutParams ratingLayoutParams;
  protected RelativeLayout.LayoutParams mediaLayoutParams;
  protected RelativeLayout.LayoutParams headlineLayoutParams;
  protected RelativeLayout.LayoutParams bodyLayoutParams;
  protected RelativeLayout.LayoutParams bottomLayoutParams;
  protected LinearLayout.LayoutParams starLayoutParams;
  protected RelativeLayout.LayoutParams disclaimerLayoutParams;
  protected RelativeLayout.LayoutParams ctaLayoutParams;
  /**
   * Null until setupView is called; onInterceptTouchEvent checks for this before reading the
   * media.
   */
  protected NativeBanner banner;

  public AbstractNativeAdView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.ageView = new BorderedTextView(context);
    this.domainView = new TextView(context);
    this.iconView = new IconView(context);
    this.textContainer = new LinearLayout(context);
    this.titleView = new TextView(context);
    this.descriptionView = new TextView(context);
    this.ratingView = new TextView(context);
    this.mediaView = new MediaAdView(context);
    this.headlineView = new TextView(context);
    this.bodyView = new TextView(context);
    this.bottomContainer = new LinearLayout(context);
    this.starRatingView = new StarsRatingView(context);
    this.votesView = new TextView(context);
    this.disclaimerView = new TextView(context);
    this.ctaButton = new Button(context);
    this.dimensionConverter = new UiUtils(context);
    // Sets 12dp inner padding on all four sides, so children are laid out inside it.
    setPadding(this.dimensionConverter.dpToPx(12), this.dimensionConverter.dpToPx(12), this.dimensionConverter.dpToPx(12), this.dimensionConverter.dpToPx(12));
    // The ids set from here on are the anchors used by addRule. Changing an id means changing
    // every rule that names it, for example domain's RIGHT_OF rule that names the age view's 256.
    this.ageView.setId(256);
    this.ageView.setBorder(1, -7829368, 0);
    this.ageView.setPadding(this.dimensionConverter.dpToPx(2), 0, 0, 0);
    // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. In the addRule calls, verb 1 is RIGHT_OF, 3 is
    // BELOW and 11 is ALIGN_PARENT_RIGHT.
    this.ageLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    this.ageLayoutParams.rightMargin = this.dimensionConverter.dpToPx(9);
    this.ageView.setLayoutParams(this.ageLayoutParams);
    this.domainView.setId(262);
    this.domainLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    this.domainLayoutParams.addRule(1, 256);
    this.domainView.setLayoutParams(this.domainLayoutParams);
    this.iconView.setId(257);
    // A fixed 54dp square, placed below the domain line (262).
    this.iconLayoutParams = new RelativeLayout.LayoutParams(this.dimensionConverter.dpToPx(54), this.dimensionConverter.dpToPx(54));
    this.iconLayoutParams.addRule(3, 262);
    this.iconLayoutParams.topMargin = this.dimensionConverter.dpToPx(9);
    this.iconView.setLayoutParams(this.iconLayoutParams);
    this.textContainer.setId(258);
    // Vertical stack (orientation 1) to the right of the icon. Its 54dp minimum height keeps the
    // media below the icon even when the text is short. The icon bottom is 9+54=63dp under the
    // domain, and the minimum text bottom is 3+54=57dp. With media's 9dp top margin, the media
    // starts at 66dp.
    this.textContainer.setOrientation(1);
    this.textContainer.setMinimumHeight(this.dimensionConverter.dpToPx(54));
    this.textLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    this.textLayoutParams.addRule(3, 262);
    this.textLayoutParams.addRule(1, 257);
    this.textLayoutParams.leftMargin = this.dimensionConverter.dpToPx(9);
    this.textLayoutParams.topMargin = this.dimensionConverter.dpToPx(3);
    this.textContainer.setLayoutParams(this.textLayoutParams);
    this.titleView.setId(259);
    this.titleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    this.titleView.setLayoutParams(this.titleLayoutParams);
    this.descriptionView.setId(260);
    this.descriptionLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    this.descriptionLayoutParams.topMargin = this.dimensionConverter.dpToPx(9);
    this.descriptionView.setLayoutParams(this.descriptionLayoutParams);
    this.ratingView.setId(261);
    this.ratingLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    this.ratingLayoutParams.topMargin = this.dimensionConverter.dpToPx(9);
    this.ratingView.setLayoutParams(this.ratingLayoutParams);
    this.mediaView.setId(263);
    this.mediaLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    // Full-width media placed below the text container (258), not below the icon.
    this.mediaLayoutParams.addRule(3, 258);
    this.mediaLayoutParams.topMargin = this.dimensionConverter.dpToPx(9);
    this.mediaView.setLayoutParams(this.mediaLayoutParams);
    this.headlineView.setId(264);
    this.headlineLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    // Headline sits below the media (263), and body sits below the headline (264).
    this.headlineLayoutParams.addRule(3, 263);
    this.headlineLayoutParams.topMargin = this.dimensionConverter.dpToPx(9);
    this.headlineView.setLayoutParams(this.headlineLayoutParams);
    this.bodyView.setId(265);
    this.bodyLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    this.bodyLayoutParams.addRule(3, 264);
    this.bodyView.setLayoutParams(this.bodyLayoutParams);
    this.bottomContainer.setId(269);
    // Horizontal row (orientation 0) for stars and votes. It uses the same anchor as body and CTA,
    // the headline (264).
    this.bottomContainer.setOrientation(0);
    this.bottomLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    this.bottomLayoutParams.addRule(3, 264);
    this.bottomContainer.setLayoutParams(this.bottomLayoutParams);
    this.starRatingView.setId(267);
    // Fixed 73x12dp star strip. It uses LinearLayout params because its parent is the horizontal
    // container.
    this.starLayoutParams = new LinearLayout.LayoutParams(this.dimensionConverter.dpToPx(73), this.dimensionConverter.dpToPx(12));
    this.starLayoutParams.topMargin = this.dimensionConverter.dpToPx(4);
    this.starRatingView.setLayoutParams(this.starLayoutParams);
    this.votesView.setId(268);
    // Disclaimer is placed below the stars-and-votes row (269).
    this.disclaimerLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    this.disclaimerLayoutParams.addRule(3, 269);
    this.disclaimerView.setLayoutParams(this.disclaimerLayoutParams);
    this.ctaButton.setId(266);
    this.ctaButton.setPadding(this.dimensionConverter.dpToPx(10), 0, this.dimensionConverter.dpToPx(10), 0);
    // Fixed 30dp tall CTA, below the headline and pinned to the right edge of the padded area.
    this.ctaLayoutParams = new RelativeLayout.LayoutParams(-2, this.dimensionConverter.dpToPx(30));
    this.ctaLayoutParams.addRule(3, 264);
    this.ctaLayoutParams.addRule(11);
    this.ctaButton.setLayoutParams(this.ctaLayoutParams);
    // Clearing the transformation method shows the CTA text as given rather than through the
    // button's default text transformation.
    this.ctaButton.setTransformationMethod(null);
    UiUtils.setBackgroundColors(this, 0, -3806472);
    GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
    normalDrawable.setStroke(this.dimensionConverter.dpToPx(1), -3355444);
    normalDrawable.setCornerRadius(this.dimensionConverter.dpToPx(1));
    // Pressed state fills with the same colour value passed for this view's background above. The
    // normal state has a fill of 0 (transparent) and keeps only the 1dp stroke.
    GradientDrawable pressedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -3806472, -3806472 });
    pressedDrawable.setStroke(this.dimensionConverter.dpToPx(1), -3355444);
    pressedDrawable.setCornerRadius(this.dimensionConverter.dpToPx(1));
    // StateListDrawable uses the first state that matches. The pressed entry must come before
    // WILD_CARD, because WILD_CARD matches every state and would hide it.
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
    stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
    this.ctaButton.setBackgroundDrawable(stateListDrawable);
    // Being clickable makes onTouchEvent consume the events that onInterceptTouchEvent forwards to
    // it.
    setClickable(true);
    // The text container and bottom row are attached here, and their own children are added to
    // them afterwards. Children added later draw on top of earlier siblings.
    addView(this.ageView);
    addView(this.domainView);
    addView(this.iconView);
    addView(this.textContainer);
    this.textContainer.addView(this.titleView);
    this.textContainer.addView(this.descriptionView);
    this.textContainer.addView(this.ratingView);
    addView(this.mediaView);
    addView(this.headlineView);
    addView(this.bodyView);
    addView(this.ctaButton);
    addView(this.bottomContainer);
    addView(this.disclaimerView);
    this.bottomContainer.addView(this.starRatingView);
    this.bottomContainer.addView(this.votesView);
    // setTextSize unit 2 is scaled pixels (sp), and typeface style 1 is bold.
    this.ageView.setTextColor(-6710887);
    // Replaces the border set earlier with the same grey used for the age text.
    this.ageView.setBorder(1, -6710887, 0);
    this.ageView.setBackgroundColor(0);
    this.domainView.setTextSize(2, 14.0F);
    this.domainView.setTextColor(-6710887);
    this.titleView.setTextColor(-16777216);
    this.titleView.setTextSize(2, 16.0F);
    this.titleView.setTypeface(null, 1);
    this.descriptionView.setTextColor(-6710887);
    this.descriptionView.setTextSize(2, 14.0F);
    this.ratingView.setTextColor(-16777216);
    this.ratingView.setTextSize(2, 14.0F);
    this.headlineView.setTextColor(-16777216);
    this.headlineView.setTextSize(2, 16.0F);
    this.headlineView.setTypeface(null, 1);
    this.bodyView.setTextColor(-6710887);
    this.bodyView.setTextSize(2, 14.0F);
    this.votesView.setTextColor(-6710887);
    this.votesView.setTextSize(2, 14.0F);
    this.disclaimerView.setTextColor(-6710887);
    this.disclaimerView.setTextSize(2, 12.0F);
    this.ctaButton.setTextColor(-6710887);
  }

  // Touches on the CTA button, or on the media view when the banner has media,
  // go to the children; all other touches are handled by this view itself.
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Event coordinates are relative to this view, the same space as a direct child's
    // getLeft/getTop. This is why the CTA and media bounds can be compared directly. The
    // comparisons are strict, so a touch exactly on an edge counts as outside. For example, a CTA
    // spanning x 200..300 accepts x=250 but not x=200.
    float x = event.getX();
    float y = event.getY();
    if ((x > this.ctaButton.getLeft()) && (x < this.ctaButton.getRight()) && (y > this.ctaButton.getTop()) && (y < this.ctaButton.getBottom()))
      return super.onInterceptTouchEvent(event);
    if ((this.banner != null) && (this.banner.getMedia() != null) && (x > this.mediaView.getLeft()) && (x < this.mediaView.getRight()) && (y > this.mediaView.getTop()) && (y < this.mediaView.getBottom()))
      return super.onInterceptTouchEvent(event);
    // Runs this view's own touch handling and returns its result. Because the view is clickable,
    // that result marks the touch as intercepted, so children other than the CTA (and media when
    // present) do not handle it.
    return onTouchEvent(event);
  }

  /**
   * Stores the banner that the touch routing uses for its media check. The banner must be
   * non-null, since its type is read for the log line.
   */
  public void setupView(NativeBanner banner)
  {
    this.banner = banner;
    Logger.log("Setup banner type: " + banner.getType());
  }
}
