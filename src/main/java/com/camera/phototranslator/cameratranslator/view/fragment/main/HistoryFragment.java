/*
 * Lists saved translations from HistoryHelper, newest first, and shows the empty text only when
 * there are none. The database is read again, and a new RVHistoryAdapter set, each time the page
 * resumes. It is also read again when the page is already resumed and becomes visible in the
 * pager, so rows saved from the translate page appear on switching here.
 */
package com.camera.phototranslator.cameratranslator.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.phototranslator.cameratranslator.R;
import com.camera.phototranslator.cameratranslator.controller.adapter.RVHistoryAdapter;
import com.camera.phototranslator.cameratranslator.controller.database.HistoryHelper;
import com.camera.phototranslator.cameratranslator.model.History;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {

    private RecyclerView rvHistory;
    private TextView tvEmpty;

    public static HistoryFragment getInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        rvHistory = view.findViewById(R.id.rv_history);
        tvEmpty = view.findViewById(R.id.tv_empty);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has run by now, so rvHistory and tvEmpty are set.
        showHistory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager resumed this page early: read the list again as it comes into view.
        if (isVisibleToUser && isResumed()) {
            showHistory();
        }
    }

    private void showHistory() {
        // HistoryHelper keeps only the application context, so passing the activity here does not
        // tie the helper to it.
        ArrayList<History> list = HistoryHelper.getInstance(getActivity()).getAll();
        rvHistory.setAdapter(new RVHistoryAdapter(getActivity(), this, list));
        // An empty list gives VISIBLE; a list of two rows gives GONE.
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
