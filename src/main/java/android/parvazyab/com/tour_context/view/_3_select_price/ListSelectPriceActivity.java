/*
 * Shows the hotels and dates of one chosen price of a tour package and lets the user pick how many
 * of each sub price to reserve. The package and price index arrive in the launching Intent.
 * SelectPriceAdapter edits my_count_selected on the same sub_price objects and calls
 * select_count_price, which recomputes the total from them. The select button passes those sub
 * prices on to TourPassengerInfoActivity, and a close result from there is sent back before this
 * activity finishes.
 */
package android.parvazyab.com.tour_context.view._3_select_price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackageSubPrice;
import android.parvazyab.com.tour_context.model.packages.TourPackages;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.parvazyab.com.tour_context.view._2_tour_detail.package_detail.TourPackagePriceHotelAdapter;
import android.parvazyab.com.tour_context.view._4_register_passengers.TourPassengerInfoActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.StepIndicator;

import java.io.Serializable;

public class ListSelectPriceActivity extends AppCompatActivity implements TourPresenter.SelectPackageActivity {

    RecyclerView subPriceList;
    Context context = this;
    Activity activity = this;
    LinearLayout hotelContainer;
    LinearLayout bottomLayer;
    Button selectButton;
    /**
     * onCreate replaces this with the package from the Intent; the default object is only what the
     * field holds before then.
     */
    TourPackages selectedPackage = new TourPackages();
    /**
     * Index into selectedPackage.price. Every price access in this class goes through this one
     * entry.
     */
    int selectedPriceIndex;
    TextView totalPriceText;
    TextView fromDateText;
    TextView toDateText;
    StepIndicator stepIndicator;

    RelativeLayout headerLayout;
    TextView headerText;
    String requestId;
    int searchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_select_package);

        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);

        subPriceList = findViewById(R.id.recyclerview);
        hotelContainer = findViewById(R.id.list_hotel);
        bottomLayer = findViewById(R.id.bottom_layer);
        selectButton = findViewById(R.id.button_select);
        totalPriceText = findViewById(R.id.text1);
        fromDateText = findViewById(R.id.text2);
        toDateText = findViewById(R.id.text3);

        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> onBackPressed());

        InitStyle.set_background_color_gradient_button(context, selectButton);
        stepIndicator = findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] step = {getResources().getString(R.string.tour_step1),
                getResources().getString(R.string.tour_step2),
                getResources().getString(R.string.tour_step3),
                getResources().getString(R.string.tour_step4), ""};
        stepIndicator.setIcons(step);
        stepIndicator.setCurrentStepPosition(1);

        // The Intent must carry a TourPackages under "selected_package"; without it
        // selectedPackage is null and the list accesses below fail. A missing "selected_price"
        // falls back to index 0, and a missing "SearchId" falls back to 0.
        selectedPackage = (TourPackages)getIntent().getSerializableExtra("selected_package");
        selectedPriceIndex = getIntent().getIntExtra("selected_price", 0);
        requestId = getIntent().getStringExtra("Id");
        searchId = getIntent().getIntExtra("SearchId", 0);

        // **********   hotel
        TourPackagePriceHotelAdapter adapter1 = new TourPackagePriceHotelAdapter(context, selectedPackage.price.get(selectedPriceIndex).hotel_price);
        hotelContainer.addView(adapter1);
        // ******  date
        fromDateText.setText(selectedPackage.from_date);
        toDateText.setText(selectedPackage.to_date);
        //******  sub price
        subPriceList.setLayoutManager(new LinearLayoutManager(context));
        SelectPriceAdapter adapter2 = new SelectPriceAdapter();
        // Passing this activity as the listener sends every plus or minus tap back to
        // select_count_price.
        adapter2.setDataList(context, selectedPackage.price.get(selectedPriceIndex).sub_price, this);
        subPriceList.setAdapter(adapter2);
        selectButton.setOnClickListener(v -> {

            // Counts the sub prices with a positive selection; only whether at least one exists
            // matters here.
            int countSelect = 0;
            for(PackageSubPrice price : selectedPackage.price.get(selectedPriceIndex).sub_price){
                if(price.my_count_selected > 0){
                    countSelect += 1;
                }
            }
            if(countSelect == 0){
                CustomDialog.Toast(context, "تعداد رزرو را مشخص کنید", 1500, 2);
            }
            else {
                Intent intent = new Intent(context, TourPassengerInfoActivity.class);
                // The sub_price list goes on with each entry's my_count_selected, so the passenger
                // screen receives the chosen counts; the cast relies on the list being
                // Serializable.
                intent.putExtra("selected_price", (Serializable)selectedPackage.price.get(selectedPriceIndex).sub_price);
                intent.putExtra("Id", requestId);
                intent.putExtra("SearchId", searchId);
                intent.putExtra("packageId", selectedPackage.package_id);
                // Request code 1367 is the one onActivityResult checks for.
                startActivityForResult(intent,1367);
            }

        });
    }

    @Override
    public void select_count_price(int index, int my_count) {
        // The adapter has already stored this count on the same object. Writing it again keeps the
        // model in step with the call, and the total is then recomputed.
        selectedPackage.price.get(selectedPriceIndex).sub_price.get(index).my_count_selected = my_count;
        updateTotalPrice();
    }

    private void updateTotalPrice() {
        // Adds count times pre_price over the selected sub prices: counts 2 and 1 with pre_price
        // "1000" and "500" give 2*1000 + 1*500 = 2500. pre_price must be an integer string for
        // Integer.valueOf.
        int sum = 0;
        for(PackageSubPrice price :
                selectedPackage.price.get(selectedPriceIndex).sub_price){
            if(price.my_count_selected > 0){
                sum += price.my_count_selected * Integer.valueOf(price.pre_price);
            }
        }
        // The sum is passed to PublicFunction.Pool as a string, and its result is what the total
        // shows.
        totalPriceText.setText(""+ PublicFunction.Pool("" + sum));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1367 is handled. If its extra reads close, this activity
        // sets the same close result and finishes, so the signal travels further back through the
        // earlier screens.
        if (resultCode == RESULT_OK && requestCode == 1367) {
            if(data.getStringExtra("").equals("close")){
                Intent intent = new Intent();
                intent.putExtra("", "close");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
