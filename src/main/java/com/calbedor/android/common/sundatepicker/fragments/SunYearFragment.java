/*
 * Shows the years from startYear to endYear inclusive as a vertical RecyclerView list driven by
 * SunYearAdapter. newInstance puts the bounds both in fields and in the fragment arguments, and
 * onCreate reads them back from the arguments so they survive recreation. The DateInterface is
 * held only in a field, so onCreate falls back to the parent fragment and then the activity when
 * it is missing. onViewCreated builds the year array, hands it and the interface to the adapter,
 * and scrolls to the position the adapter reports through getSelectedYear.
 */
package com.calbedor.android.common.sundatepicker.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.android.common.R;
import com.calbedor.android.common.sundatepicker.adapters.SunYearAdapter;
import com.calbedor.android.common.sundatepicker.interfaces.DateInterface;

public class SunYearFragment extends Fragment {
    /**
     * Never written to the arguments, so after the system recreates the fragment this is null
     * until onCreate looks it up.
     */
    private DateInterface dateInterface;
    private int startYear, endYear;

    /**
     * The year bounds are also stored in the fragment arguments. endYear must be at least
     * startYear - 1, or the range array size is negative and building the list throws.
     */
    public static SunYearFragment newInstance(final DateInterface dateInterface, final int startYear, final int endYear) {
        SunYearFragment f = new SunYearFragment();
        f.dateInterface = dateInterface;
        f.startYear = startYear;
        f.endYear = endYear;
        Bundle args = new Bundle();
        args.putInt("startYear", startYear);
        args.putInt("endYear", endYear);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            startYear = args.getInt("startYear", startYear);
            endYear = args.getInt("endYear", endYear);
        }
        // The parent fragment is checked before the activity. If neither implements DateInterface
        // the field stays null and the adapter receives null.
        if (dateInterface == null) {
            if (getParentFragment() instanceof DateInterface) {
                dateInterface = (DateInterface) getParentFragment();
            } else if (getActivity() instanceof DateInterface) {
                dateInterface = (DateInterface) getActivity();
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied; the
        // lint warning for that is suppressed above.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.sdp_layout_recycler_view, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(R.id.recycler_view);
        SunYearAdapter adapter = new SunYearAdapter(getContext(), dateInterface, buildYearRange());
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        rv.setLayoutManager(lm);
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        rv.scrollToPosition(adapter.getSelectedYear());
    }

    private int[] buildYearRange() {
        // Size is endYear - startYear + 1. For example, 1390 to 1400 gives 11 slots holding 1390
        // through 1400 in ascending order.
        int range[] = new int[endYear - startYear + 1];
        int i = 0;
        for (int j = startYear; j <= endYear; j++) {
            range[i++] = j;
        }
        return range;
    }
}
