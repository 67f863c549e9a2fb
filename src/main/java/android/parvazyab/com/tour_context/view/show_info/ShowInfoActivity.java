/*
 * Shows one tour's title and tour number, read from the Tour passed in the launching Intent under
 * "tour_detail", next to a contact number read from shared preferences under "TELL". Tapping that
 * number opens the dialer through PublicFunction.Call_Dial. The header background and title colour
 * come from InitStyle, and the back image behaves like the system back key.
 */
package android.parvazyab.com.tour_context.view.show_info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.Tour;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;

public class ShowInfoActivity extends AppCompatActivity {
    Context context = this;
    Activity activity = this;
    TextView headerTitleView;
    TextView titleView;
    TextView subtitleView;
    TextView phoneView;
    TextView tourNumberView;
    /**
     * This default Tour is replaced in onCreate by the Intent extra. getSerializableExtra returns
     * null when "tour_detail" is absent, and the text reads below would then fail, so every launch
     * must supply it.
     */
    Tour tour = new Tour();
    RelativeLayout headerLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_info);

        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(view -> onBackPressed());
        tour = (Tour) getIntent().getSerializableExtra("tour_detail");
        headerLayout = (RelativeLayout)findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context,headerLayout);
        headerTitleView = (TextView)findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerTitleView);
         titleView = findViewById(R.id.text1);
         subtitleView = findViewById(R.id.text2);
         phoneView = findViewById(R.id.text3);
         tourNumberView = findViewById(R.id.text4);

        titleView.setText(tour.title);
        // The number falls back to an empty string when "TELL" has never been stored, which leaves
        // the field blank.
        phoneView.setText(MySharedPreferences.get (context,"TELL",""));
        tourNumberView.setText(tour.TourNumber);
        phoneView.setOnClickListener( (v)-> {
            // The number is read again at tap time rather than taken from the view, so the dialer
            // gets the value stored at that moment.
            PublicFunction.Call_Dial (context,MySharedPreferences.get (context,"TELL",""), 0);
        });
    }
}
