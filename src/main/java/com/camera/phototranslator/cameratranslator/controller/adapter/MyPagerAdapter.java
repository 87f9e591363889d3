/*
 * Pager adapter for the main screen's tabs, turning each page index into a fragment for
 * translation, history or settings.
 */
package com.camera.phototranslator.cameratranslator.controller.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.camera.phototranslator.cameratranslator.view.fragment.main.HistoryFragment;
import com.camera.phototranslator.cameratranslator.view.fragment.main.SettingsFragment;
import com.camera.phototranslator.cameratranslator.view.fragment.main.SimpleTransFragment;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    private int numOfPages;

    public MyPagerAdapter(FragmentManager fm, int numOfPages) {
        super(fm);
        this.numOfPages = numOfPages;
    }

    @Override
    public Fragment getItem(int i) {
        // Index 0 opens translation with an empty starting string, and indexes 2 and 3 each get
        // their own new SettingsFragment. Anything from 4 up returns null, so a numOfPages above 4
        // would ask the pager to show a null page.
        switch (i) {
            case 0:
                return SimpleTransFragment.getInstance("");
            case 1:
                return HistoryFragment.getInstance();
            case 2:
                return new SettingsFragment();
            case 3:
                return new SettingsFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return numOfPages;
    }
}
