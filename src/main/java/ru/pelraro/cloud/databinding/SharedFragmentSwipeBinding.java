/*
 * Binds the shared_fragment_swipe layout: a LinearLayout root with a ViewPager, a
 * SwipeRefreshLayout and a TabLayout. inflate builds the tree and passes it to bind, which finds
 * all three by id and throws at the first missing one, so a returned binding has every field set.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.pelraro.cloud.R;

public final class SharedFragmentSwipeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Argument order is ViewPager, SwipeRefreshLayout, TabLayout, matching bind's lookups; the
     * types all differ, so a misordered call would not compile.
     */
    private SharedFragmentSwipeBinding(@NonNull LinearLayout linearLayout, @NonNull ViewPager viewPager, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout) {
        this.rootView = linearLayout;
        this.viewPager = viewPager;
        this.swipeRefresh = swipeRefreshLayout;
        this.tabLayout = tabLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SharedFragmentSwipeBinding bind(@NonNull View view) {
        // i tracks the id being searched; e.g. if viewPager and swipeRefresh are found but
        // tabLayout is not, the message names tabLayout.
        int i = R.id.viewPager;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewPager);
        if (viewPager != null) {
            i = R.id.swipeRefresh;
            // findViewById searches each child's whole subtree, so this lookup succeeds wherever
            // the SwipeRefreshLayout sits below the root.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipeRefresh);
            if (swipeRefreshLayout != null) {
                i = R.id.tabLayout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout);
                if (tabLayout != null) {
                    // The root is cast to LinearLayout only after all three lookups succeed.
                    return new SharedFragmentSwipeBinding((LinearLayout) view, viewPager, swipeRefreshLayout, tabLayout);
                }
            }
        }
        // getResourceName turns the id left in i into its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SharedFragmentSwipeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharedFragmentSwipeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; addView then attaches the root and needs parent
        // to be non-null.
        View root = inflater.inflate(R.layout.shared_fragment_swipe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
