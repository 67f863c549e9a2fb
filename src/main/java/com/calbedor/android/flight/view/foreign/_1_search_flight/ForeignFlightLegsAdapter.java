/*
 * Builds a vertical stack of leg rows for one flight, used as the expandable detail block inside
 * both result lists. The constructor stores the flight, direction and relatedId, then inflates and
 * appends one row per leg. So all content exists once construction ends, and nothing here rebuilds
 * it. Only the first row shows the title and detail sections, and direction decides the title text
 * and whether the rules link is shown. The date and time strings are instance fields that each row
 * resets and reuses.
 */
package com.calbedor.android.flight.view.foreign._1_search_flight;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.datalist;
import com.calbedor.android.flight.model.foreign_flight.legs;
import com.calbedor.android.flight.view.foreign.rules.RulesForeignFlightActivity;
import com.squareup.picasso.Picasso;

public class ForeignFlightLegsAdapter extends LinearLayout {
    String[] arrivalParts;
    String[] departureParts;
    private LayoutInflater inflater;
    datalist flight;
    Context context;
    String arrivalDate = "";
    String departureDate = "";
    String arrivalTime = "";
    String departureTime = "";
    // 270 for the outbound flight, 90 for the return flight
    int direction = 270;
    String relatedId;

    /**
     * Constructs and fills the layout in one step; the flight's legs list must be non-null.
     */
    public ForeignFlightLegsAdapter(Context context, datalist flight, int direction, String relatedId) {
        super(context);
            inflater = LayoutInflater.from(context);

            this.flight = flight;
            this.context = context;
            this.direction = direction;
            this.relatedId = relatedId;

            setOrientation(LinearLayout.VERTICAL);

            addLegViews();
        }

    private void addLegViews() {
        // Flight-level values (class, sumWaiting, searchId, id) are repeated into every leg row,
        // and isLast is true only for the final index.
        for (int i=0; i<flight.legs.size(); i++){
            boolean isLast = (i == flight.legs.size()-1)?true:false;
            addLegView(flight.legs.get(i),i,isLast,flight.Class,flight.sumWaiting, flight.searchId, flight.id, relatedId);
        }
    }

    private void addLegView(legs leg, int index, boolean isLast, String flightClass, String stopsTotal, int searchId, String id, String relatedId) {
        // Inflated with no parent, so the row's root layout attributes are not applied; addView at
        // the end gives it this vertical LinearLayout's default parameters.
        View view = inflater.inflate(R.layout.item_foreign_flight_legs, null);

        View divider2 = view.findViewById(R.id.divider2);
        RelativeLayout titleLayer = (RelativeLayout) view.findViewById(R.id.title_layer);
        RelativeLayout detailLayer = (RelativeLayout) view.findViewById(R.id.detail_layer);

        ImageView image1 = (ImageView) view.findViewById(R.id.image1);
        ImageView image2 = (ImageView) view.findViewById(R.id.image2);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        TextView text5 = (TextView) view.findViewById(R.id.text5);
        TextView text6 = (TextView) view.findViewById(R.id.text6);
        TextView text7 = (TextView) view.findViewById(R.id.text7);
        TextView text8 = (TextView) view.findViewById(R.id.text8);
        TextView text9 = (TextView) view.findViewById(R.id.text9);
        TextView text10 = (TextView) view.findViewById(R.id.text10);
        TextView text11 = (TextView) view.findViewById(R.id.text11);
        TextView text12 = (TextView) view.findViewById(R.id.text12);
        TextView text13 = (TextView) view.findViewById(R.id.text13);
        TextView text14 = (TextView) view.findViewById(R.id.text14);
        TextView text15 = (TextView) view.findViewById(R.id.text15);

        // The divider is hidden on the last leg so the stack ends without a trailing line.
        if(isLast) divider2.setVisibility(View.GONE); else divider2.setVisibility(View.VISIBLE);

        // Title and detail sections appear only on the first leg, so a three-leg flight shows them
        // once.
        if(index == 0){
            titleLayer.setVisibility(View.VISIBLE);
            detailLayer.setVisibility(View.VISIBLE);

            // 90 selects the return title and hides the rules link; any other value gets the
            // outbound title.
            if(this.direction == 90){
                text2.setText("پرواز برگشت");
                text15.setVisibility(GONE);
            }else{
                text2.setText("پرواز رفت");
            }
        }else{
            titleLayer.setVisibility(View.GONE);
            detailLayer.setVisibility(View.GONE);
        }


        // These fields are shared across rows, so they are cleared before parsing; otherwise a leg
        // whose dates fail to parse would show the previous leg's values.
        arrivalDate = "";
        departureDate = "";
        arrivalTime = "";
        departureTime = "";

        // Each local date is split on a space into a date part and a time part. If the arrival
        // string has no space, arrivalDate gets the whole string and arrivalTime throws. The
        // departure pair is then skipped and stays empty.
        try{
            arrivalParts = leg.localArrivalDate.split(" ");
            arrivalDate = arrivalParts[0];
            arrivalTime = arrivalParts[1];

            departureParts = leg.localDepartureDate.split(" ");
            departureDate = departureParts[0];
            departureTime = departureParts[1];
        }catch (Exception e){

        }

        text1.setText(leg.flightNo);
        Picasso.with(context).load("https://flights-cdn.example/public/assets/images/flighti/"+leg.carrierCode+".png").into(image1);
        text5.setText(leg.departureCityName + " ( "+leg.departureAirport + " )");
        text8.setText(departureDate);
        text11.setText(departureTime);
        text6.setText(leg.arrivalCityName + " ( "+leg.arrivalAirport + " )");
        text9.setText(arrivalDate);
        text10.setText(arrivalTime);
        text13.setText(flightClass);

        // A sumWaiting of exactly "00:00" leaves the total-wait text empty; any other value is
        // shown after a label.
        if(!stopsTotal.equals("00:00")){
            text14.setText("مجموع توقف : "+stopsTotal);
        }else{
            text14.setText("");
        }

        if(leg.numStops == 0){
            text7.setText("بدون توقف");
        }else{
            text7.setText(leg.numStops+" توقف");
        }

        // The leg duration is shown as minutes followed by a unit label.
        text12.setText(leg.legDurationMinute+ " دقیقه");

        // Opens the rules screen with the flight's searchId and id plus relatedId, under the keys
        // searchid, id and rid.
        text15.setOnClickListener(v -> {
            Intent intent = new Intent(context, RulesForeignFlightActivity.class);
            intent.putExtra("searchid", searchId);
            intent.putExtra("id", id);
            intent.putExtra("rid", relatedId);
            context.startActivity(intent);
        });

        // Rows are appended in leg order.
        this.addView(view);
    }
}
