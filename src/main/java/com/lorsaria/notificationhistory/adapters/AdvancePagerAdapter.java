/*
 * Supplies a two-page ViewPager with the all-notifications fragment and the per-app fragment, plus
 * their tab titles. The constructor reads the titles array from string resources. That array sets
 * both the page count and the title order, so it must stay in step with the cases in getItem.
 */
package com.lorsaria.notificationhistory.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorsaria.notificationhistory.R;
import com.lorsaria.notificationhistory.fragments.AllNotificationFragment;
import com.lorsaria.notificationhistory.fragments.AppNotificationFragment;

public class AdvancePagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private String[] titles;

    public AdvancePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        titles = new String[]{context.getString(R.string.all_notification_title), context.getString(R.string.app_notification_title)};
    }

    /**
     * Positions 0 and 1 map to the two fragments in title order. Any other position falls back to
     * the all-notifications page.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return AllNotificationFragment.getInstance();
            case 1:
                return AppNotificationFragment.getInstance();
            default:
                return AllNotificationFragment.getInstance();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
