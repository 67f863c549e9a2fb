/*
 * Second booking step, where the user picks how many of each room to book. It reads the hotel
 * data, search info and hotel detail from the launching Intent and hands the rooms list to
 * HotelRoomsAdapter, with itself as the listener. Each count change calls select_count_room, which
 * recomputes the displayed total. The select button moves to HotelPassengerInfoActivity only if
 * some room has a count above zero. A "close" result from that screen is passed back up and this
 * screen finishes.
 */
package android.calbedor.com.hotel_context.view._3_select_room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.hotel_context.PresenterView;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
import android.calbedor.com.hotel_context.model.hotel_detail.HotelDetail;
import android.calbedor.com.hotel_context.model.search_hotel.HotelListData;
import android.calbedor.com.hotel_context.model.search_hotel.Rooms;
import android.calbedor.com.hotel_context.view._4_register_passengers.HotelPassengerInfoActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.StepIndicator;

public class SelectRoomActivity extends AppCompatActivity implements PresenterView.SelectHotelRoomsActivity
{

    private Context context=this;
    private Activity activity=this;

    private SearchInfo searchInfo;
    private HotelListData hotelData;
    /**
     * This instance is replaced in onCreate by the "hotel_detail" extra.
     */
    private HotelDetail hotelDetail =new HotelDetail();

    RecyclerView roomList;
    HotelRoomsAdapter adapter;
    TextView totalPrice;

    StepIndicator stepIndicator;
    Button selectButton;

    RelativeLayout headerLayout;
    TextView headerText;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room);

        headerLayout=findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context,headerLayout);

        headerText=findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerText);

        roomList=findViewById(R.id.recyclerview);
        totalPrice=findViewById(R.id.text1);

        selectButton=findViewById(R.id.button_select);
        InitStyle.set_background_color_gradient_button(context,selectButton);

        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> onBackPressed());

        // hotelData must be present in the Intent, since its Rooms list is used right away for the
        // adapter and later for the total.
        hotelData =(HotelListData)getIntent().getSerializableExtra("hotel_data");
        searchInfo=(SearchInfo)getIntent().getSerializableExtra("search_info");
        hotelDetail =(HotelDetail)getIntent().getSerializableExtra("hotel_detail");

        stepIndicator=findViewById(R.id.stepIndicator);
        // Four steps, with position 1 marked as current for this screen. The indicator is made not
        // clickable so taps cannot jump steps.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] icon={getResources().getString(R.string.hotel_step1),getResources().getString(R.string.hotel_step2),getResources().getString(R.string.hotel_step3),getResources().getString(R.string.hotel_step4),""};
        stepIndicator.setIcons(icon);
        stepIndicator.setCurrentStepPosition(1);

        roomList.setLayoutManager(new LinearLayoutManager(this));
        adapter=new HotelRoomsAdapter();
        // The adapter receives hotelData.Rooms itself, so counts it changes show up in the
        // select-button check and in calcTotalPrice.
        adapter.setDataList(context,hotelData.Rooms,this);
        roomList.setAdapter(adapter);

        // Counts rooms with at least one selected unit. With none, a toast is shown and nothing is
        // launched. Otherwise hotelData is sent on carrying the chosen counts, with request code
        // 1367.
        selectButton.setOnClickListener(v -> {

           int countAllowRoom=0;
            for (Rooms rooms:hotelData.Rooms)
            {
                if (rooms.my_count_select_room>0)
                    countAllowRoom++;
            }
            if (countAllowRoom==0)
            {
                CustomDialog.Toast(context,"هیچ اتاقی برای رزرو انتخاب نشده است",1500,2);
            }
            else
            {
                Intent intent = new Intent(context, HotelPassengerInfoActivity.class);
                intent.putExtra("hotel_data", hotelData);
                intent.putExtra("search_info", searchInfo);
                intent.putExtra("hotel_detail", hotelDetail);
                startActivityForResult(intent,1367);
            }
        });
    }

    /**
     * Writes the count into hotelData, which the adapter has already updated on the same object,
     * then refreshes the total.
     */
    @Override
    public void select_count_room(int position, int my_count_select_room)
    {
        hotelData.Rooms.get(position).my_count_select_room=my_count_select_room;
        calcTotalPrice();
    }

    /**
     * Sums count times price over all rooms with a positive count. For example, 2 rooms at
     * 1,500,000 and 1 at 800,000 give 3,800,000, formatted by PublicFunction.Pool without a
     * currency suffix.
     */
    private void calcTotalPrice()
    {
        int totalPriceSelectedRoom=0;

        for (Rooms rooms:hotelData.Rooms)
        {
            if (rooms.my_count_select_room>0)
            {
                totalPriceSelectedRoom=totalPriceSelectedRoom+rooms.my_count_select_room*rooms.price;
            }
        }
        totalPrice.setText(""+PublicFunction.Pool(""+totalPriceSelectedRoom));
    }

    /**
     * Only an OK result for request 1367 whose returned extra equals "close" matters here. In that
     * case the same "close" result is set for this screen's own caller and the screen finishes, so
     * the booking screens close as a chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== RESULT_OK)
        {
            if (requestCode==1367)
            {
                if(data.getStringExtra("").equals("close"))
                {
                    Intent intent = new Intent();
                    intent.putExtra("", "close");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
