/*
 * Opens the file list screen. It reuses the activity_pager layout that MainActivity uses and fills
 * its ViewPager with a FilePagerAdapter built from the support fragment manager and the number 1.
 * AppTest finds a single file-list fragment here.
 */
package com.camera.phototranslator.cameratranslator.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.camera.phototranslator.cameratranslator.R;
import com.camera.phototranslator.cameratranslator.controller.adapter.FilePagerAdapter;

public class FileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FilePagerAdapter(getSupportFragmentManager(), 1));
    }
}
