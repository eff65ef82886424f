/*
 * Hosts SearchAllFragment through FragmentHostActivity and hands it the launching intent's extras,
 * including EXTRA_SOURCE, as the fragment's arguments. Navigation callbacks are forwarded to
 * IntCallbackHelper, and icon requests set the toolbar's navigation icon.
 */
package ru.pelraro.cloud.ui.search;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import navigation.IntCallback;
import navigation.IntCallbackHelper;
import ru.pelraro.cloud.base.FragmentHostActivity;

public class SearchActivity extends FragmentHostActivity implements IntCallback
{

    public static void start(Context context, String source)
    {
        Intent intent = new Intent(context, SearchActivity.class);
        // Reaches the fragment through createFragment(), which copies all intent extras into its
        // arguments.
        intent.putExtra("EXTRA_SOURCE", source);
        context.startActivity(intent);
    }

    @Override
    public void onNavigationItem(int id)
    {
        IntCallbackHelper.onNavigationItem(this, id);
    }

    @Override
    public void showNavigationIcon(int id)
    {
        // The toolbar field comes from FragmentHostActivity, and id is used as the icon's resource
        // id.
        toolbar.setNavigationIcon(id);
    }

    @Override
    protected Fragment createFragment()
    {
        Fragment fragment = new SearchAllFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected String getFragmentTag()
    {
        return "SearchAllFragment";
    }
}
