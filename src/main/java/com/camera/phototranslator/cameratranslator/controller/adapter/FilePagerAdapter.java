/*
 * Pager adapter for the file-browsing screen; the only page it builds is a FileFragment that
 * receives the pattern ".pdf" in a fresh arguments bundle.
 */
package com.camera.phototranslator.cameratranslator.controller.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.camera.phototranslator.cameratranslator.view.fragment.file.FileFragment;

public class FilePagerAdapter extends FragmentStatePagerAdapter {

    private int numOfPages;

    public FilePagerAdapter(FragmentManager fm, int numOfPages) {
        super(fm);
        this.numOfPages = numOfPages;
    }

    @Override
    public Fragment getItem(int i) {
        FileFragment fragment = new FileFragment();
        Bundle bundle = new Bundle();
        // Only index 0 is handled; any other index, which the pager requests when numOfPages is
        // above 1, gets null.
        switch (i) {
            case 0: {
                bundle.putString("pattern", ".pdf");
                fragment.setArguments(bundle);
                return fragment;
            }


            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return numOfPages;
    }

}
