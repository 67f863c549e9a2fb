/*
 * Renders one HTML string, passed in the arguments under "data", into a text view. The markup
 * becomes styled text through Html.fromHtml.
 */
package com.calbedor.android.common.view.term_and_conditions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.R;

public class ConditionsFragment extends Fragment {

    public static ConditionsFragment newInstance(String data) {
        ConditionsFragment fragment = new ConditionsFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_condition, container, false);
        // Missing arguments or a null string fall back to an empty string, so the page shows blank
        // text instead of throwing.
        String data = (getArguments() != null) ? getArguments().getString("data") : null;
        TextView textView = view.findViewById(R.id.txt_condition);
        textView.setText(Html.fromHtml(data != null ? data : ""));
        return view;
    }


}
