/*
 * Shows the settings page and wires one action: tapping the tv_pdf_files row starts FileActivity,
 * the PDF list, with an explicit intent. The intent is started from the fragment, so the new
 * screen opens above the activity that hosts the main pager.
 */
package com.camera.phototranslator.cameratranslator.view.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.camera.phototranslator.cameratranslator.R;
import com.camera.phototranslator.cameratranslator.view.activity.FileActivity;

public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        view.findViewById(R.id.tv_pdf_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FileActivity.class));
            }
        });
        return view;
    }
}
