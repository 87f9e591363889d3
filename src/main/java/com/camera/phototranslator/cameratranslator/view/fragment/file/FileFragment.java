/*
 * Builds its view as a bare RecyclerView and fills it once storage may be read: at once if
 * READ_EXTERNAL_STORAGE is already granted, otherwise when the request comes back granted.
 * showFiles walks external storage depth first and gives the matches to RVFileAdapter. clickItem
 * hands a file to a viewer through a FileProvider content URI with read access.
 */
package com.camera.phototranslator.cameratranslator.view.fragment.file;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.phototranslator.cameratranslator.controller.adapter.RVFileAdapter;
import com.camera.phototranslator.cameratranslator.model.MyFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files on external storage whose names end with the "pattern" argument and opens a tapped one.
 */
public class FileFragment extends Fragment {

    private RecyclerView rvFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is created as the root before any list exists, so the permission
        // callback only has to set an adapter on it.
        rvFile = new RecyclerView(getActivity());
        rvFile.setLayoutManager(new LinearLayoutManager(getActivity()));
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
            showFiles();
        } else {
            // If the user refuses, showFiles never runs and the list stays without an adapter.
            requestPermissions(new String[]{permission}, 1);
        }
        return rvFile;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is asked for, so only the first result counts; an empty result array
        // is ignored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showFiles();
        }
    }

    private void showFiles() {
        List<MyFile> list = new ArrayList<>();
        // Lower-casing the pattern here and each name in findFiles makes the match ignore case, so
        // ".pdf" takes SCAN.PDF.
        findFiles(Environment.getExternalStorageDirectory(), getArguments().getString("pattern").toLowerCase(), list);
        rvFile.setAdapter(new RVFileAdapter(this, list));
    }

    private void findFiles(File dir, String pattern, List<MyFile> list) {
        // listFiles gives null for a folder that cannot be read; the loop condition treats that as
        // empty and the walk goes on.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                findFiles(files[i], pattern, list);
            } else if (files[i].getName().toLowerCase().endsWith(pattern)) {
                list.add(new MyFile(files[i]));
            }
        }
    }

    public void clickItem(MyFile item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority, the package name plus ".provider", must match a FileProvider declared for
        // the app. The type is fixed at application/pdf whatever the extension.
        intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider",
                new File(item.getPath())), "application/pdf");
        // Without this flag the viewing app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
