/*
 * Shows the translation page: input prefilled from the "text" argument, source and target
 * spinners, and a result view. Each tap of the translate button reads the current text and spinner
 * positions and turns the positions into codes through the aligned LangConstants arrays. It then
 * starts a new TranslateAsync that writes into the result view. One ArrayAdapter serves both
 * spinners, so both list the same languages in the same order.
 */
package com.camera.phototranslator.cameratranslator.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.camera.phototranslator.cameratranslator.R;
import com.camera.phototranslator.cameratranslator.controller.async.TranslateAsync;
import com.camera.phototranslator.cameratranslator.model.LangConstants;

public class SimpleTransFragment extends Fragment {

    public static SimpleTransFragment getInstance(String text) {
        SimpleTransFragment fragment = new SimpleTransFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        // The text is kept in the arguments so it is restored if the system recreates the
        // fragment; onCreateView reads it back from there.
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_trans, container, false);
        EditText etInput = view.findViewById(R.id.et_input);
        Spinner spFrom = view.findViewById(R.id.sp_from);
        Spinner spTo = view.findViewById(R.id.sp_to);
        TextView tvResult = view.findViewById(R.id.tv_result);

        etInput.setText(getArguments().getString("text"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, LangConstants.arrLang);
        spFrom.setAdapter(adapter);
        spTo.setAdapter(adapter);

        view.findViewById(R.id.btn_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no change, both spinners stand at 0, giving English to English; choosing 1
                // in sp_to gives "fr".
                new TranslateAsync(getActivity(), etInput.getText().toString(),
                        LangConstants.arrCode[spFrom.getSelectedItemPosition()],
                        LangConstants.arrCode[spTo.getSelectedItemPosition()], tvResult).translate();
            }
        });
        return view;
    }
}
