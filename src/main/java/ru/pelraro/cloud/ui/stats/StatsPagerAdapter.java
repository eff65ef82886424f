/*
 * Supplies one StatsFragment per StatModel to a ViewPager and titles each page with the stat's
 * original name. The list starts empty; setStats swaps in a new list and calls
 * notifyDataSetChanged so the pager reads the count and pages again. FragmentStatePagerAdapter
 * creates page fragments through getItem and keeps the saved state of pages it destroys.
 */
package ru.pelraro.cloud.ui.stats;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StatsPagerAdapter
        extends FragmentStatePagerAdapter {

    private List<StatModel> stats;
    private FragmentManager fragmentManager;

    public StatsPagerAdapter(FragmentManager fm) {
        super(fm);
        stats = new ArrayList<>();
        fragmentManager = fm;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stats.get(position).getOriginalName();
    }

    @Override
    public Fragment getItem(int i) {
        return StatsFragment.newInstance(getStat(i));
    }

    @Override
    public int getCount() {
        return stats.size();
    }


    public Fragment getInstantiatedFragment(int position, int identifier) {
        // The identifier is what instantiateItem receives as the item index, and its result is
        // cast to Fragment.
        return (Fragment)instantiateItem(null, identifier);
    }

    public StatModel getStat(int position) {
        return stats.get(position);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list reach the pager only after
     * another notifyDataSetChanged.
     */
    public void setStats(List<StatModel> stats) {
        this.stats = stats;
        notifyDataSetChanged();
    }
}
