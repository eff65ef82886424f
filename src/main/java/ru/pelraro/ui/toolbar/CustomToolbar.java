/*
 * Extends the AppCompat Toolbar to keep references to child views the base class creates
 * internally: the title TextView, the navigation button and the menu container. Before delegating
 * to a base setter that may add a child, each override raises a flag. The addView override passes
 * every child added through addView(View, LayoutParams) to registerChildView, which claims that
 * child for the flag that is raised and then clears the flag. Title styling setters act only once
 * the title view has been captured and silently do nothing before that. Subclasses can react to
 * captures through onTitleViewFound and onNavigationButtonAdded.
 */
package ru.pelraro.ui.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import resources.StyleAttrs;
import ru.pelraro.ui.utils.TypeCasts;

public class CustomToolbar extends Toolbar {

    /**
     *  Предпочтительное значение ellipsize для титла тулбара.
     *  Задается статически.
     */
    private static TextUtils.TruncateAt defaultEllipsize = TextUtils.TruncateAt.MIDDLE;

    /**
     * These stay null until the matching setter has made the base class add a child and
     * registerChildView has claimed it.
     */
    private View menuViewsContainer;
    private View navigationButtonView;
    private TextView titleView;

    /**
     * Raised around base-class calls that may add a child; registerChildView reads them and clears
     * the one it acts on.
     */
    private boolean inOverflowSetup;
    private boolean inNavigationSetup;
    private boolean inSetTitle;

    /**
     * Starts from the static preferred value and is only read by getEllipsize; setEllipsize does
     * not change it.
     */
    protected TextUtils.TruncateAt ellipsize = defaultEllipsize;

    /**
     * Once one of these is true, its branch in registerChildView is skipped for good, so each
     * reference is captured at most once.
     */
    private boolean menuViewFound;
    private boolean titleViewFound;
    private boolean navigationButtonFound;
    private boolean contextMenuPending;
    private boolean contextMenuFound;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, StyleAttrs.toolbarStyle);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Remembers the first child added while the matching setter is running
    protected void registerChildView(View child) {
        // The checks run in a fixed order, so the title wins if several flags are raised at once;
        // castTo throws IllegalArgumentException if the child is not a TextView.
        if (inSetTitle && !titleViewFound) {
            titleView = TypeCasts.castTo(child, TextView.class);
            // titleView is assigned before the hook runs, so a subclass can style it inside
            // onTitleViewFound.
            onTitleViewFound();
            titleViewFound = true;
            inSetTitle = false;
        } else if (inNavigationSetup && !navigationButtonFound) {
            navigationButtonView = child;
            // This is an unchecked cast, so a child that is not an ImageView throws
            // ClassCastException here.
            onNavigationButtonAdded((ImageView) child);
            navigationButtonFound = true;
            inNavigationSetup = false;
        } else if (inOverflowSetup && !menuViewFound) {
            menuViewsContainer = child;
            menuViewFound = true;
            inOverflowSetup = false;
        } else if (contextMenuPending && !contextMenuFound) {
            contextMenuFound = true;
            contextMenuPending = false;
        }
    }

    @Override
    public void inflateMenu(int resId) {
        // The flag is not cleared after the call, so it stays raised until registerChildView
        // claims the next added child as the menu container.
        inOverflowSetup = true;
        super.inflateMenu(resId);
    }

    /**
     * Like the other title setters below, this does nothing until setTitle has made the base class
     * add the title view.
     */
    public void setMaxLines(int aMaxLines) {
        if (titleView != null) {
            titleView.setMaxLines(aMaxLines);
        }
    }

    @Override
    public Menu getMenu() {
        // The base getMenu can add the menu view on its first call; clearing the flag afterwards
        // means later calls leave nothing to claim.
        inOverflowSetup = true;
        Menu menu = super.getMenu();
        inOverflowSetup = false;
        return menu;
    }

    public View getMenuViewsContainer() {
        return menuViewsContainer;
    }

    public View getNavigationButtonView() {
        return navigationButtonView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // The child is registered before it is attached, so the hooks see a view that has no
        // parent yet.
        registerChildView(child);
        super.addView(child, params);
    }

    public void setTypeface(Typeface aTypeface) {
        if (titleView != null) {
            titleView.setTypeface(aTypeface);
        }
    }

    public void setIncludeFontPadding(boolean includeFontPadding) {
        if (titleView != null) {
            titleView.setIncludeFontPadding(includeFontPadding);
        }
    }

    public void setTitleTextSize(float aSize) {
        if (titleView != null) {
            titleView.setTextSize(aSize);
        }
    }

    /**
     * This only changes the current title view; the ellipsize field keeps its value.
     */
    public void setEllipsize(TextUtils.TruncateAt aTruncateAt) {
        if (titleView != null) {
            titleView.setEllipsize(aTruncateAt);
        }
    }

    protected TextUtils.TruncateAt getEllipsize() {
        return ellipsize;
    }

    public void setOverflowIconTint(int aColor) {
        Drawable overflowIcon = getOverflowIcon();
        // A toolbar without an overflow icon has nothing to tint.
        if (overflowIcon != null) {
            overflowIcon.setTint(aColor);
        }
    }

    public void setNavigationIconTint(int aColor) {
        Drawable navigationIcon = getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setTint(aColor);
        }
    }

    protected void onTitleViewFound() {
        // do nothing
    }

    protected void onNavigationButtonAdded(ImageView aNavigationButton) {
        // do nothing
    }

    @Override
    public void setOverflowIcon(Drawable icon) {
        // As in inflateMenu, the flag is left raised after the call.
        inOverflowSetup = true;
        super.setOverflowIcon(icon);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    @Override
    public void setOnCreateContextMenuListener(OnCreateContextMenuListener l) {
        super.setOnCreateContextMenuListener(l);
    }

    @Override
    public void setNavigationContentDescription(int resId) {
        // The flag spans only the super call, so only a child added during it is taken as the
        // navigation button.
        inNavigationSetup = true;
        super.setNavigationContentDescription(resId);
        inNavigationSetup = false;
    }

    @Override
    public void setNavigationIcon(Drawable icon) {
        inNavigationSetup = true;
        super.setNavigationIcon(icon);
        inNavigationSetup = false;
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        inNavigationSetup = true;
        super.setNavigationOnClickListener(listener);
        inNavigationSetup = false;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the first setTitle that adds a view captures it; later calls reuse the existing
        // title view.
        inSetTitle = true;
        super.setTitle(title);
        inSetTitle = false;
    }


}
