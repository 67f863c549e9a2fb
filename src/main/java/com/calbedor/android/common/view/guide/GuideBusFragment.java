package com.calbedor.android.common.view.guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.android.common.R;

/**
 * Explains the colours of the bus seat map (free, chosen, taken by a woman, taken by a man).
 * The close button dismisses it.
 */
public class GuideBusFragment extends DialogFragment {

	/* new instance */
	public static DialogFragment getInstance() {
		return new GuideBusFragment();
	}

	/* on create view */
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_guide_bus, container, false);
		view.findViewById(R.id.button_dialog_guide_bus_close).setOnClickListener(view1 -> dismiss());
		return view;
	}
}
