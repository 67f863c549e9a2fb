/*
 * Shows the filter screen: a styled header and a RecyclerView of FilterAdapter sections built from
 * the FlightFilter given to getInstance. The host context is taken as the Callback on attach, and
 * the apply button hands it the adapter's per-section filter states before popping this fragment
 * off the back stack. The clear control resets every section created so far, and the back control
 * pops without reporting anything.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FlightFilter;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.flight.R;

import java.util.List;

public class FilterFragment extends Fragment {

    private FilterAdapter adapter;

    private Callback callback;

    /**
     * The filter travels as a Parcelable argument under the "filter" key that onViewCreated reads,
     * so both places must use the same key.
     */
    public static FilterFragment getInstance(FlightFilter flightFilter) {
        FilterFragment filterFragment = new FilterFragment();

        Bundle args = new Bundle();
        args.putParcelable("filter", flightFilter);
        filterFragment.setArguments(args);

        return filterFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Callback, otherwise this cast throws ClassCastException.
        this.callback = (Callback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to its host.
        this.callback = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listeners are set before adapter is assigned below; this works because the lambdas
        // read the adapter field only when clicked.
        setClickListeners(view);

        RelativeLayout headers = (RelativeLayout) view.findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(getContext(), headers);

        TextView header_text = (TextView) view.findViewById(R.id.headers_text);
        InitStyle.set_text_color(getContext(), header_text);

        Button button_fragment_filter = (Button) view.findViewById(R.id.button_fragment_filter);
        InitStyle.set_background_color_gradient_button(getContext(), button_fragment_filter);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_fragment_filter);

        // Requires arguments set through getInstance; without them getArguments returns null.
        FlightFilter filter = getArguments().getParcelable("filter");

        adapter = new FilterAdapter(getContext(), filter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

    }


    private void setClickListeners(View view) {
        view.findViewById(R.id.textView_fragment_filter_clear).setOnClickListener(v -> adapter.clearAll());
        view.findViewById(R.id.imageView_fragment_filter_back).setOnClickListener(v -> goBack());
        view.findViewById(R.id.button_fragment_filter).setOnClickListener(v -> {
            // Passes the live list from FilterAdapter.getFilters, then pops the fragment.
            callback.onApplyFilter(adapter.getFilters());
            goBack();
        });
    }

    private void goBack() {
        // Pops up to and including the back-stack entry named with this class's simple name, so
        // the fragment must have been added to the back stack under that name.
        getActivity().getSupportFragmentManager().popBackStack(this.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public interface Callback {
        void onApplyFilter(List<FlightFilter> flightFilters);
    }
}
