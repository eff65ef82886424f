/*
 * Search screen that hosts a SearchAllFragment as its root, handing the launching intent's extras,
 * including the EXTRA_SOURCE string set by startSearch, to the fragment as its arguments. Every
 * time the activity stops, it tells the injected CSATTriggerManager that a search happened, so
 * that field must be injected before onStop runs.
 */
package ru.pelraro.cloud.feature.search;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import ru.pelraro.cloud.csat.CSATTriggerManager;

import index.IndexReceiver;

public class SearchActivity extends BaseSearchActivity implements IndexReceiver {

    @Inject public CSATTriggerManager csatTriggerManager;

    /**
     * source may be null; SearchAllFragment then falls back to "gallery" for analytics.
     */
    public static void startSearch(Context context, String source) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("EXTRA_SOURCE", source);
        context.startActivity(intent);
    }


    @Override
    protected Fragment createRootFragment() {
        Fragment fragment = new SearchAllFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected String getRootFragmentTag() {
        return "SearchAllFragment";
    }

    @Override
    public void setNavigationIconRes(int iconRes) {
        toolbar.setNavigationIcon(iconRes);
    }

    @Override
    public void onStop() {
        super.onStop();
        csatTriggerManager.onSearchInCloud();
    }
}
