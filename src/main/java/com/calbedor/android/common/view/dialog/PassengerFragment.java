/*
 * Shows one passenger's details as a page inside the passenger dialog. getInstance stores the
 * Passenger in the arguments. onCreateView inflates the item layout and finds the fields, and
 * onViewCreated fills them. The ID field shows a passport or a national code, chosen by
 * nationality. The birthday is converted to a Persian calendar date, and the price is formatted
 * with a currency suffix.
 */
package com.calbedor.android.common.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbedor.android.common.R;
import com.calbedor.android.common.model.Passenger;
import com.calbedor.android.common.utils.PublicFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;

public class PassengerFragment extends Fragment {
	/* fields */
	private EditText typeField;
	private EditText passIdField;
	private EditText birthdayField;
	private EditText nameFaField;
	private EditText nameEnField;
	private EditText priceField;


	/* new instance */
	public static Fragment getInstance(Passenger passenger) {
		Fragment fragment = new PassengerFragment();
		// put data to arguments
		Bundle bundle = new Bundle();
		bundle.putParcelable("passenger", passenger);
		fragment.setArguments(bundle);
		return fragment;
	}

	/* init views */
	private void initViews(View view) {
		// These lookups must finish in onCreateView before onViewCreated writes into the fields.
		typeField = view.findViewById(R.id.editText_dialog_passenger_type);
		passIdField = view.findViewById(R.id.editText_dialog_passenger_pass_id);
		birthdayField = view.findViewById(R.id.editText_dialog_passenger_birthday);
		nameFaField = view.findViewById(R.id.editText_dialog_passenger_name_fa);
		nameEnField = view.findViewById(R.id.editText_dialog_passenger_name_en);
		priceField = view.findViewById(R.id.editText_dialog_price);
	}

	/* on create view */
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
		// inflate view
		View view = inflater.inflate(R.layout.dialog_passenger_item, container, false);
		// call init views
		initViews(view);
		return view;
	}

	/* on view created */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// get data from arguments
		Passenger passenger = getArguments().getParcelable("passenger");
		// set data to views
		typeField.setText(passenger.getType());
		// if foreign, set passport
		if (passenger.getNationality() > 1) {
			passIdField.setText(passenger.passNumber);
		} else {
			passIdField.setText(passenger.meliCode);
		}
		// convert date format, and set it to birthday field
		try {
			// Input must match yyyy-MM-dd, for example "1990-05-21". PersianDate converts it and
			// the parts are joined without zero padding as year/month/day. A string that fails to
			// parse leaves the field empty instead of throwing.
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(passenger.birthday);
			PersianDate pDate = new PersianDate(date);
			birthdayField.setText(pDate.getShYear() + "/" + pDate.getShMonth() + "/" + pDate.getShDay());
		} catch (ParseException e) {
			birthdayField.setText("");
		}
		// set names
		nameFaField.setText(passenger.firstName + " " + passenger.lastName);
		nameEnField.setText(passenger.firstNameE + " " + passenger.lastNameE);
		// set price
		priceField.setText(PublicFunction.Pool(passenger.price + "") + " ریال");
	}
}
