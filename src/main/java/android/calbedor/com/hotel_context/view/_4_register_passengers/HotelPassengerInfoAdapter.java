/*
 * Binds each RoomReserv in roomList to one form row that edits the room's first guest,
 * Guests.get(0): a collapsible header, Iranian/foreign radios that swap which field groups are
 * shown, name inputs filtered by script, a gender dialog, a country picker, a passport expiry date
 * picker and nested guest lists. Edits are reported through activityView.ChangeData(position, key,
 * value), where the key is the model field name as a string, and a few listeners also write the
 * RoomReserv directly. setDataList must run before any bind, because getItemCount returns 0 while
 * roomList is null and onBindViewHolder relies on the context, calendar, activityView and
 * fragmentManager it stores. Further guests of a room are handed to HotelGuestItemsAdapter (only
 * when guestMode is 1) and HotelExtraGuestItemsAdapter, each given this row's position.
 */
package android.calbedor.com.hotel_context.view._4_register_passengers;

import android.content.Context;
import android.calbedor.com.hotel_context.PresenterView;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.data_reserv.RoomReserv;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbedor.android.common.adapter.CountSpinnerAdapter;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.view.NationalityDialog;
import com.calbedor.android.common.view.ShowCalendar;

import java.util.ArrayList;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class HotelPassengerInfoAdapter extends RecyclerView.Adapter<HotelPassengerInfoAdapter.MyViewHolder>
{

	private List<RoomReserv> roomList;
	private Context context;
	private PresenterView.ActivityHotelPassengerInfo activityView;
	private FragmentManager fragmentManager;
	private ShowCalendar calendar;
	/**
	 * When true, every bind resets the open state so only row 0 is reported as opened.
	 */
	private boolean collapsible;
	/**
	 * Only the value 1 is tested here, and it adds the nested guest item list; the value is also
	 * passed through to HotelExtraGuestItemsAdapter.
	 */
	private int guestMode;
	/**
	 * Holds the callback for the expiry picker that is currently open, and is reset to null once a
	 * date has been chosen.
	 */
	private DateSetListener dateSetListener = null;
	/**
	 * Passed as the title argument of calendar.show for the passport expiry picker.
	 */
	private String expireDateTitle = "تاریخ انقضا:";

	/**
	 * Index i is the label for pGender i + 1, so pGender 1 shows entry 0 and pGender 2 shows entry
	 * 1.
	 */
	String[] genderNames = {"آقا", "خانم"};

	/**
	 * Rebuilt on each bind of a row that has extra guests: entry 0 is a prompt and entry i labels
	 * a count of i people.
	 */
	String[] extraGuestCounts;

	/**
	 * Both fields hold only the most recently created nested adapter, and each bind or spinner
	 * change replaces them.
	 */
	HotelGuestItemsAdapter guestItemsAdapter;
	HotelExtraGuestItemsAdapter extraGuestItemsAdapter;

	/**
	 * Stores the row dependencies and the list, then notifyDataSetChanged rebinds every visible
	 * row with the new settings.
	 */
	public void setDataList(Context context, ShowCalendar calendar, List<RoomReserv> roomList, PresenterView.ActivityHotelPassengerInfo activityView, FragmentManager fragmentManager, boolean collapsible, int guestMode)
	{
		this.activityView = activityView;
		this.fragmentManager = fragmentManager;
		this.calendar = calendar;
		this.roomList = roomList;
		this.context = context;
		this.collapsible = collapsible;
		this.guestMode = guestMode;
		notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView attaches the row itself.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_hotel_passenger_info, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position)
	{

		// On a collapsible list this reports row 0 as opened and every other row as closed on each
		// bind, while the visibility set here is set again just below from the guest's opened
		// flag.
		if(collapsible)
		{
			if(position == 0)
			{
				activityView.ChangeData(position, "opened", "true");
				holder.infoLayer.setVisibility(View.VISIBLE);
			}
			else
			{
				activityView.ChangeData(position, "opened", "false");
				holder.infoLayer.setVisibility(View.GONE);
			}
		}



		// Row visibility follows the first guest's opened flag, so a recycled holder shows the
		// open state of its new room and not that of its previous one.
		if(roomList.get(position).Guests.get(0).opened)
		{
			holder.infoLayer.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.infoLayer.setVisibility(View.GONE);
		}

		// Tapping the header flips the flag on the model itself, reports it as the string "true"
		// or "false", and then shows or hides the form to match.
		holder.typeHumanLayout.setOnClickListener(v ->
		                                          {
			                                          roomList.get(position).Guests.get(0).opened = !roomList.get(position).Guests.get(0).opened;
			                                          activityView.ChangeData(position, "opened", "" + roomList.get(position).Guests.get(0).opened);
			                                          if(roomList.get(position).Guests.get(0).opened)
			                                          {
				                                          holder.infoLayer.setVisibility(View.VISIBLE);
			                                          }
			                                          else
			                                          {
				                                          holder.infoLayer.setVisibility(View.GONE);

			                                          }

		                                          });


		holder.headerTitle.setText(roomList.get(position).room_name);

		holder.headerIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.human_male_female));

		// Logs the stored nationality code at error level on every bind.
		Log.e("nationality", "nationality "+roomList.get(position).Guests.get(0).nationality);
		// nationality 1 is Iranian, anything else is foreign
		if(roomList.get(position).Guests.get(0).nationality == 1)
		{
			holder.radioIranian.setChecked(true);
			holder.radioForeign.setChecked(false);
			holder.nameFaLayer.setVisibility(View.VISIBLE);
			holder.meliCodeLayer.setVisibility(View.VISIBLE);
			holder.nameEnLayer.setVisibility(View.GONE);
			holder.expPassportInput.setVisibility(View.GONE);
			holder.foreignLayer.setVisibility(View.GONE);
		}
		else
		{
			holder.radioIranian.setChecked(false);
			holder.radioForeign.setChecked(true);
			holder.nameFaLayer.setVisibility(View.GONE);
			holder.meliCodeLayer.setVisibility(View.GONE);
			holder.nameEnLayer.setVisibility(View.VISIBLE);
			holder.expPassportInput.setVisibility(View.VISIBLE);
			holder.foreignLayer.setVisibility(View.VISIBLE);
		}


		// Both buttons are set by hand on each tap so exactly one is checked. Iranian reports
		// nationality "1" and shows the Persian name and national code groups, while foreign
		// reports "2" and shows the English name, passport expiry and foreign groups.
		holder.radioIranian.setOnClickListener(v ->
		                                       {
			                                       holder.radioIranian.setChecked(true);
			                                       holder.radioForeign.setChecked(false);
			                                       activityView.ChangeData(position, "nationality", "1");
			                                       holder.nameFaLayer.setVisibility(View.VISIBLE);
			                                       holder.meliCodeLayer.setVisibility(View.VISIBLE);
			                                       holder.nameEnLayer.setVisibility(View.GONE);
			                                       holder.expPassportInput.setVisibility(View.GONE);
			                                       holder.foreignLayer.setVisibility(View.GONE);
		                                       });

		holder.radioForeign.setOnClickListener(v ->
		                                       {
			                                       holder.radioIranian.setChecked(false);
			                                       holder.radioForeign.setChecked(true);
			                                       activityView.ChangeData(position, "nationality", "2");
			                                       holder.nameFaLayer.setVisibility(View.GONE);
			                                       holder.meliCodeLayer.setVisibility(View.GONE);
			                                       holder.nameEnLayer.setVisibility(View.VISIBLE);
			                                       holder.expPassportInput.setVisibility(View.VISIBLE);
			                                       holder.foreignLayer.setVisibility(View.VISIBLE);
		                                       });

		// The text labels beside the radios repeat the radio handlers, so a tap on either the
		// label or the button has the same effect.
		holder.labelIranian.setOnClickListener(v ->
		                                           {
			                                           holder.radioIranian.setChecked(true);
			                                           holder.radioForeign.setChecked(false);
			                                           activityView.ChangeData(position, "nationality", "1");
			                                           holder.nameFaLayer.setVisibility(View.VISIBLE);
			                                           holder.meliCodeLayer.setVisibility(View.VISIBLE);
			                                           holder.nameEnLayer.setVisibility(View.GONE);
			                                           holder.expPassportInput.setVisibility(View.GONE);
			                                           holder.foreignLayer.setVisibility(View.GONE);
		                                           });

		holder.labelForeign.setOnClickListener(v ->
		                                       {
			                                       holder.radioIranian.setChecked(false);
			                                       holder.radioForeign.setChecked(true);
			                                       activityView.ChangeData(position, "nationality", "2");
			                                       holder.nameFaLayer.setVisibility(View.GONE);
			                                       holder.meliCodeLayer.setVisibility(View.GONE);
			                                       holder.nameEnLayer.setVisibility(View.VISIBLE);
			                                       holder.expPassportInput.setVisibility(View.VISIBLE);
			                                       holder.foreignLayer.setVisibility(View.VISIBLE);
		                                       });

		// The old watchers are removed before setText so that loading this room's names into a
		// recycled holder cannot fire the previous row's watchers and write these values to that
		// row's position through ChangeData.
		holder.firstNameFaInput.removeTextChangedListener(holder.firstNameFaWatcher);
		holder.lastNameFaInput.removeTextChangedListener(holder.lastNameFaWatcher);
		holder.firstNameEnInput.removeTextChangedListener(holder.firstNameEnWatcher);
		holder.lastNameEnInput.removeTextChangedListener(holder.lastNameEnWatcher);
		holder.firstNameFaInput.setText(roomList.get(position).Guests.get(0).FirstName);
		holder.lastNameFaInput.setText(roomList.get(position).Guests.get(0).LastName);
		holder.firstNameEnInput.setText(roomList.get(position).Guests.get(0).FirstNameE);
		holder.lastNameEnInput.setText(roomList.get(position).Guests.get(0).LastNameE);

		// Each watcher is kept in a holder field so the next bind can detach it. The Persian field
		// rejects text made only of Latin letters, dots and spaces: typing "Ali" reports "" and
		// empties the field, and clearing it calls afterTextChanged again with "", which takes the
		// else branch and clears the error.
		holder.firstNameFaInput.addTextChangedListener(holder.firstNameFaWatcher = new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if(isLatin(s.toString()) && s.toString().length() != 0)
				{
					activityView.ChangeData(position, "FirstName", "");
					holder.firstNameFaInput.getText().clear();
					holder.firstNameFaInput.setText("");
				}
				else
				{
					activityView.ChangeData(position, "FirstName", s.toString());
					holder.firstNameFaLayout.setError("");
				}
			}
		});

		// The same rule as the first name: text made only of Latin letters, dots and spaces is
		// wiped and reported as empty, and any other text is stored as typed.
		holder.lastNameFaInput.addTextChangedListener(holder.lastNameFaWatcher = new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if(isLatin(s.toString()) && s.toString().length() != 0)
				{
					activityView.ChangeData(position, "LastName", "");
					holder.lastNameFaInput.getText().clear();
					holder.lastNameFaInput.setText("");
				}
				else
				{
					activityView.ChangeData(position, "LastName", s.toString());
					holder.lastNameFaLayout.setError("");
				}
			}
		});

		holder.firstNameEnInput.addTextChangedListener(holder.firstNameEnWatcher = new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The English field applies the opposite test: "J. Smith" is stored, but "John2"
				// contains a digit, so isLatin is false, the stored value is reported as "" and
				// the field is emptied.
				if(!isLatin(s.toString()) && s.toString().length() != 0)
				{
					activityView.ChangeData(position, "FirstNameE", "");
					holder.firstNameEnInput.getText().clear();
					holder.firstNameEnInput.setText("");
				}
				else
				{
					activityView.ChangeData(position, "FirstNameE", s.toString());
					holder.firstNameEnLayout.setError("");
				}
			}
		});

		holder.lastNameEnInput.addTextChangedListener(holder.lastNameEnWatcher = new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The same rule as the English first name: non-empty text with any character other
				// than A to Z, a to z, dot or space is cleared.
				if(!isLatin(s.toString()) && s.toString().length() != 0)
				{
					activityView.ChangeData(position, "LastNameE", "");
					holder.lastNameEnInput.getText().clear();
					holder.lastNameEnInput.setText("");
				}
				else
				{
					activityView.ChangeData(position, "LastNameE", s.toString());
					holder.lastNameEnLayout.setError("");
				}
			}
		});

		// pGender must be 1 or 2, because it is used directly as genderNames[pGender - 1].
		holder.genderInput.setText(genderNames[roomList.get(position).Guests.get(0).pGender - 1]);
		// The dialog returns the chosen label and its index. The index plus one is both reported
		// and written to the model, so the next bind shows the new gender.
		holder.genderInput.setOnClickListener(v -> new NationalityDialog()
				.setItems(genderNames)
				.setInterface((s, integer) ->
				              {
					              holder.genderInput.setText(s);
					              activityView.ChangeData(position, "pGender", "" + (integer + 1));
					              roomList.get(position).Guests.get(0).pGender = integer + 1;
				              })
				.show(fragmentManager, ""));

		holder.nationalityIdInput.setText(roomList.get(position).Guests.get(0).nationalityId);
		// Choosing a country is delegated to the activity with this row's position and the key
		// "nationalityId", and the field only shows the stored value on bind.
		holder.nationalityIdInput.setOnClickListener(v -> activityView.select_country(position, "nationalityId"));

		holder.expPassportInput.setText(roomList.get(position).Guests.get(0).exPass);
		holder.expPassportInput.setOnClickListener(v ->
		                                           {
			                                           // A new callback is built on each tap so that it
			                                           // captures this row's position and holder.
			                                           dateSetListener = (view, date, mDay, mMonth, mYear) ->
			                                               {
				                                               String month;
				                                               // Month and day are zero-padded: year 2030, month 3
				                                               // and day 7 give "2030-03-07", and that same string
				                                               // is both reported and shown.
				                                               if(mMonth < 10)
				                                               {
					                                               month = "0" + mMonth;
				                                               }
				                                               else
				                                               {
					                                               month = mMonth + "";
				                                               }

				                                               String day;
				                                               if(mDay < 10)
				                                               {
					                                               day = "0" + mDay;
				                                               }
				                                               else
				                                               {
					                                               day = mDay + "";
				                                               }

				                                               activityView.ChangeData(position, "exPass", mYear + "-" + month + "-" + day);
				                                               holder.expPassportInput.setText(mYear + "-" + month + "-" + day);
				                                               dateSetListener = null;
			                                               };
			                                           // The upper year argument is the current Gregorian
			                                           // year taken from PersianDate plus 10.
			                                           calendar.show(dateSetListener, expireDateTitle, 1, new PersianDate().getGrgYear() + 10, true, true, false);
		                                           });

		holder.passportNumInput.setText(roomList.get(position).Guests.get(0).passNumber);
		// Every change to the passport number is reported as typed, with no script filter, under
		// the key "passNumber".
		holder.passportNumInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				activityView.ChangeData(position, "passNumber", s.toString());
			}
		});

		holder.meliCodeInput.setText(roomList.get(position).Guests.get(0).meliCode);
		// Every change to the national code is reported as typed under the key "meliCode".
		holder.meliCodeInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				activityView.ChangeData(position, "meliCode", s.toString());
			}
		});

		// In guest mode 1 the first guest's guestsItems list gets its own adapter, which is given
		// this row's position so its edits are attributed to this room.
		if(guestMode == 1)
		{
			holder.guestItemsList.setLayoutManager(new LinearLayoutManager(context));
			guestItemsAdapter = new HotelGuestItemsAdapter();
			guestItemsAdapter.setDataList(context, calendar, roomList.get(position).Guests.get(0).guestsItems, activityView, position, fragmentManager, collapsible);
			holder.guestItemsList.setAdapter(guestItemsAdapter);
		}


		// The extra guest section appears only when the first guest has at least one extra item.
		// With none, the section is hidden and the spinner keeps no listener from this bind.
		if(roomList.get(position).Guests.get(0).guestsExtraItems.size() > 0)
		{
			holder.extraGuestsLayer.setVisibility(View.VISIBLE);

			// The array has one more slot than there are items: 3 extra items give a prompt
			// followed by labels for 1, 2 and 3, so a spinner position equals the number of extra
			// guests chosen.
			extraGuestCounts = new String[roomList.get(position).Guests.get(0).guestsExtraItems.size() + 1];
			for(int i = 0; i < extraGuestCounts.length; i++)
			{
				if(i == 0)
				{
					extraGuestCounts[i] = "انتخاب کنید";
				}
				else
				{
					extraGuestCounts[i] = i + " نفر";
				}
			}

			CountSpinnerAdapter countSpinnerAdapter = new CountSpinnerAdapter(context, R.layout.item_spinner, extraGuestCounts);
			holder.countSpinner.setAdapter(countSpinnerAdapter);
			// selected_extra_guests must lie between 0 and the number of extra items, since it
			// selects the spinner entry and also bounds the get(i) loop below.
			holder.countSpinner.setSelection(roomList.get(position).selected_extra_guests);

			// Only the first selected_extra_guests items are shown, so selecting 2 of 3 lists
			// items 0 and 1.
			List temp = new ArrayList<>();
			for(int i = 0; i < roomList.get(position).selected_extra_guests; i++)
			{
				temp.add(roomList.get(position).Guests.get(0).guestsExtraItems.get(i));
			}

			holder.extraGuestItemsList.setLayoutManager(new LinearLayoutManager(context));
			extraGuestItemsAdapter = new HotelExtraGuestItemsAdapter();
			// The room's ExtraDetail and guestMode are passed along with the shortened list.
			extraGuestItemsAdapter.setDataList(context, calendar, temp, roomList.get(position).ExtraDetail, activityView, position, fragmentManager, collapsible, guestMode);
			holder.extraGuestItemsList.setAdapter(extraGuestItemsAdapter);

			// The listener is attached after setSelection. Each selection reports the new count,
			// rebuilds the first pos items and swaps in a fresh adapter, and position 0, the
			// prompt, gives an empty list.
			holder.countSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
				{
					activityView.ChangeData(position, "selected_extra_guests", "" + pos);

					List temp = new ArrayList<>();
					for(int i = 0; i < pos; i++)
					{
						temp.add(roomList.get(position).Guests.get(0).guestsExtraItems.get(i));
					}

					holder.extraGuestItemsList.setLayoutManager(new LinearLayoutManager(context));
					extraGuestItemsAdapter = new HotelExtraGuestItemsAdapter();
					extraGuestItemsAdapter.setDataList(context, calendar, temp, roomList.get(position).ExtraDetail, activityView, position, fragmentManager, collapsible, guestMode);
					holder.extraGuestItemsList.setAdapter(extraGuestItemsAdapter);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{

				}
			});

		}
		else
		{
			holder.extraGuestsLayer.setVisibility(View.GONE);
		}


	}

	@Override
	public int getItemCount()
	{
		// Returns 0 until setDataList has supplied a list, so no row is bound before then.
		if(roomList != null)
		{
			return roomList.size();
		}
		else
		{
			return 0;
		}
	}

	private boolean isLatin(String text)
	{

		// Returns true only when the whole string is one or more ASCII letters, dots or spaces. An
		// empty string returns false, which is why the name watchers also check the length before
		// clearing.
		return text.matches("^[A-Za-z. ]+$");

	}

	/**
	 * Caches the row's view lookups once per inflated view, and carries the four name watchers so
	 * that each bind can detach the watchers added by the bind before it.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		ImageView headerIcon, arrowIcon;
		TextView headerTitle, labelExtraGuests;

		RadioButton radioIranian, radioForeign;
		TextView labelIranian, labelForeign;
		LinearLayout infoLayer;

		RelativeLayout typeHumanLayout;
		ConstraintLayout nameEnLayer, nameFaLayer, meliCodeLayer, foreignLayer;

		LinearLayout extraGuestsLayer;

		TextInputEditText firstNameFaInput, firstNameEnInput, lastNameFaInput, lastNameEnInput, meliCodeInput, expPassportInput, nationalityIdInput, passportNumInput, genderInput;
		TextInputLayout firstNameFaLayout, firstNameEnLayout, lastNameFaLayout, lastNameEnLayout, meliCodeInputLayout, passportNumLayout;
		/**
		 * These are assigned in onBindViewHolder and stay null until the holder is bound for the
		 * first time.
		 */
		TextWatcher firstNameFaWatcher, lastNameFaWatcher, firstNameEnWatcher, lastNameEnWatcher;

		/**
		 * One list holds the nested guest items and the other holds the extra guests selected by
		 * countSpinner.
		 */
		RecyclerView guestItemsList, extraGuestItemsList;

		Spinner countSpinner;

		public MyViewHolder(View itemView)
		{
			super(itemView);
			headerIcon = itemView.findViewById(R.id.imageView_item_header_passenger_info_icon);
			headerTitle = itemView.findViewById(R.id.textView_item_header_passenger_info_title);

			typeHumanLayout = itemView.findViewById(R.id.linearLayout_fragment_passenger_info_type_human);

			labelIranian = itemView.findViewById(R.id.label_radio1);
			radioIranian = itemView.findViewById(R.id.radio1);
			labelForeign = itemView.findViewById(R.id.label_radio2);
			radioForeign = itemView.findViewById(R.id.radio2);

			infoLayer = itemView.findViewById(R.id.info_layer);

			meliCodeInput = itemView.findViewById(R.id.meli_code);
			meliCodeInputLayout = itemView.findViewById(R.id.label_meli_code);
			firstNameFaLayout = itemView.findViewById(R.id.label_first_name_fa);
			lastNameFaLayout = itemView.findViewById(R.id.label_last_name_fa);
			firstNameEnLayout = itemView.findViewById(R.id.label_first_name_en);
			passportNumLayout = itemView.findViewById(R.id.label_passport_num);

			meliCodeInputLayout = itemView.findViewById(R.id.label_meli_code);
			firstNameFaInput = itemView.findViewById(R.id.first_name_fa);
			lastNameFaInput = itemView.findViewById(R.id.last_name_fa);
			firstNameEnInput = itemView.findViewById(R.id.first_name_en);
			lastNameEnInput = itemView.findViewById(R.id.last_name_en);
			expPassportInput = itemView.findViewById(R.id.label_exp_passport);
			nationalityIdInput = itemView.findViewById(R.id.label_tabeat);
			passportNumInput = itemView.findViewById(R.id.passport_num);

			lastNameEnLayout = itemView.findViewById(R.id.label_last_name_en);

			genderInput = itemView.findViewById(R.id.gender);

			nameFaLayer = itemView.findViewById(R.id.layer_name_fa);
			meliCodeLayer = itemView.findViewById(R.id.layer_meli_code);
			nameEnLayer = itemView.findViewById(R.id.layer_name_en);
			foreignLayer = itemView.findViewById(R.id.layer_foreign);

			guestItemsList = itemView.findViewById(R.id.recyclerview_guests_items);
			extraGuestItemsList = itemView.findViewById(R.id.recyclerview_guests_extra_items);

			extraGuestsLayer = itemView.findViewById(R.id.layer_extra_guests);
			labelExtraGuests = itemView.findViewById(R.id.label_extra_guests);
			arrowIcon = itemView.findViewById(R.id.imageView_arrow);
			countSpinner = itemView.findViewById(R.id.spinner_count);
		}
	}

}
