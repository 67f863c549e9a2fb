/*
 * Shows a vertical list of night rows for one room. Each Nights entry in the list becomes one
 * inflated row with its jalaliDate and its price, formatted by PublicFunction.Pool with a rial
 * suffix. All rows are built once, in the constructor, so the list must be non-null and later
 * changes to it do not show.
 */
package android.calbedor.com.hotel_context.view._3_select_room;

import android.content.Context;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.search_hotel.Nights;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;

import java.util.List;

public class HotelRoomNightsAdapter  extends LinearLayout
{
    private LayoutInflater inflater;
    List<Nights> nights;
    Context context;

    public HotelRoomNightsAdapter(Context context_activity,List<Nights> nights)
    {
        super(context_activity);
        inflater = LayoutInflater.from(context_activity);
        this.nights=nights;
        this.context=context_activity;
        this.setOrientation(VERTICAL);
        addNights();
    }
    private void addNights()
    {
        for(Nights itemNight:nights)
        {
            addNightView(itemNight);
        }

    }
    private void addNightView(Nights nights_row)
    {
        // The row is inflated with no parent, so it is attached only by the addView call below, in
        // list order.
        View layout_button2H = inflater.inflate(R.layout.item_hotel_room_night, null);

        TextView textFormDate=(TextView)layout_button2H.findViewById(R.id.text1);
        TextView textPrice=(TextView)layout_button2H.findViewById(R.id.text2);

        textFormDate.setText(nights_row.jalaliDate);
        textPrice.setText(PublicFunction.Pool(""+nights_row.price)+ " ریال");
        this.addView(layout_button2H);
    }



}
