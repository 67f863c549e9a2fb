/*
 * Password recovery screen where the user enters a cellphone, an optional email and a captcha
 * answer, then requests recovery through RecoveryInterface. onCreate wires the views, the radio
 * toggles and input validation, and fetches a first captcha. loadCaptcha requests an image and id,
 * showCaptcha stores the id and draws the image, and recovery posts the form with that id. The
 * captchaID field links these steps: it is reset to 0 whenever a new captcha is requested or a
 * captcha request fails. Each recovery reply triggers a fresh captcha.
 */
package com.calbedor.android.user.recovery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Validation;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.user.R;
import com.calbedor.android.user.interfaces.RecoveryInterface;

import retrofit2.Call;

public class RecoveryActivity extends AppCompatActivity {
    /**
     * Both fields point at the activity itself and are captured by the listeners and callbacks
     * below.
     */
    private Context context = this;
    private Activity activity = this;

    private RelativeLayout headerLayout;
    private TextView titleView;
    private ImageView backButton;
    private ProgressBar progressBar;

    private EditText cellphoneInput, emailInput, captchaInput;
    private RadioButton phoneRadio, emailRadio;
    private TextView phoneRadioLabel, emailRadioLabel;
    private ImageView captchaRefresh,captchaImage;
    private Button sendButton;

    private TextInputLayout emailLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);


        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        titleView = findViewById(R.id.title_activity);
        InitStyle.set_text_color(context, titleView);
        backButton = findViewById(R.id.toolbar_back);
        progressBar = findViewById(R.id.progress_bar);
        titleView.setText("بازیابی رمز عبور");


        backButton.setOnClickListener(v -> {
            activity.finish();
        });

        cellphoneInput = findViewById(R.id.forgetPassCellphone);
        emailInput = findViewById(R.id.forgetPassEmail);
        captchaInput = findViewById(R.id.text_captcha);
        phoneRadio = findViewById(R.id.radio1);
        emailRadio = findViewById(R.id.radio2);
        phoneRadioLabel = findViewById(R.id.label_radio1);
        emailRadioLabel = findViewById(R.id.label_radio2);
        captchaRefresh = findViewById(R.id.captcha_refresh);
        captchaImage = findViewById(R.id.imageView_captcha);
        sendButton = findViewById(R.id.button_send);
        emailLayout = findViewById(R.id.label_forgetPassEmail);
        // The two radios are kept exclusive by hand, through click handlers on both the radios and
        // their labels. The email field is shown only while the email option is picked.
        phoneRadio.setOnClickListener(v -> {
            phoneRadio.setChecked(true);
            emailRadio.setChecked(false);
            emailLayout.setVisibility(View.GONE);
        });
        phoneRadioLabel.setOnClickListener(v -> {
            phoneRadio.setChecked(true);
            emailRadio.setChecked(false);
            emailLayout.setVisibility(View.GONE);
        });
        emailRadio.setOnClickListener(v -> {
            emailRadio.setChecked(true);
            phoneRadio.setChecked(false);
            emailLayout.setVisibility(View.VISIBLE);
        });
        emailRadioLabel.setOnClickListener(v -> {
            emailRadio.setChecked(true);
            phoneRadio.setChecked(false);
            emailLayout.setVisibility(View.VISIBLE);
        });
        // The bar is hidden before loadCaptcha, which shows it again only when the network check
        // passes.
        progressBar.setVisibility(View.GONE);
        loadCaptcha();
        captchaRefresh.setOnClickListener(v -> {
            loadCaptcha();
        });
        InitStyle.set_background_color_gradient_button(context, sendButton);
        sendButton.setOnClickListener(v -> {
            String cellphone = cellphoneInput.getText().toString();
            String email = emailInput.getText().toString();
            // The cellphone is checked whichever option is picked, the email only under the email
            // option, and the captcha answer must have at least three characters. The first
            // failing check shows its toast, and recovery is not called.
            if(!Validation.mobile(cellphone)){
                CustomDialog.Toast(context, "شماره خود را به طور صحیح وارد کنید", 1500, 2);
            }else if(emailRadio.isChecked() && !Validation.email(email)){
                CustomDialog.Toast(context, "پست الکترونیک خود را به طور صحیح وارد کنید", 1500, 2);
            }else if(captchaInput.getText().toString().length() < 3){
                CustomDialog.Toast(context, "کد امنیتی را وارد کنید!!!", 1500, 2);
            }else {
                recovery();
            }
        });
    }

    /**
     * Holds the id of the captcha now shown; 0 means none, and 0 is what recovery sends if no
     * captcha has arrived.
     */
    int captchaID;
    void loadCaptcha(){
        // The id is reset first, so a form sent while this request is in flight carries 0 rather
        // than the id of the image being replaced.
        captchaID = 0;
        if (PublicFunction.net_check(context)) {
            progressBar.setVisibility(View.VISIBLE);
            RecoveryInterface apiService = ApiRetrofit2SetSetting.createService(RecoveryInterface.class);
            PrimaryJsonObject getCapchaInfoJsonObj = new PrimaryJsonObject(context);
            Call<com.calbedor.android.common.model.Response<DataCaptcha>> call = apiService.GetCaptcha(getCapchaInfoJsonObj.toJsonObject());
            call.enqueue(new retrofit2.Callback<com.calbedor.android.common.model.Response<DataCaptcha>>() {
                @Override
                public void onResponse(Call<com.calbedor.android.common.model.Response<DataCaptcha>> call, retrofit2.Response<com.calbedor.android.common.model.Response<DataCaptcha>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            com.calbedor.android.common.model.Response<DataCaptcha> resp = response.body();
                            DataCaptcha output;
                            // The old answer is cleared before the code is checked, so it is
                            // emptied even when the reply carries an error code.
                            captchaInput.getText().clear();
                            if (resp.code == 1) {
                                output = resp.data;
                                showCaptcha(output.captchaID, output.base64);
                            } else {
                                // A code other than 1 clears the image and id and shows the server
                                // message.
                                showCaptcha(0, "");
                                CustomDialog.Toast(context, resp.msg, 1500, 2);

                            }
                        } catch (Exception e) {
                            // Any exception here, such as one from a missing body or missing data,
                            // ends in the same cleared state.
                            showCaptcha(0,"");
                            e.printStackTrace();

                        }
                    } else if (response.errorBody() != null) {
                        // This branch runs only when an error body exists. An unsuccessful reply
                        // without one leaves the old image on screen while captchaID stays 0.
                        showCaptcha(0,"");
                        Log.e("errorBody", "" + response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<com.calbedor.android.common.model.Response<DataCaptcha>> call, Throwable t) {
                    showCaptcha(0,"");
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // When offline, the captcha is cleared at once and no request is made.
            showCaptcha(0, "");
        }
    }

    /**
     * Stores the id, then decodes the Base64 text to bytes and then to a bitmap. BitmapFactory
     * returns null for bytes it cannot decode, and a null bitmap leaves the image view empty. The
     * answer field is emptied on every call.
     */
    private void showCaptcha(int captchaID, String base64)   {
        this.captchaID = captchaID;
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        captchaImage.setImageBitmap(decodedByte);
        captchaInput.setText("");

    }
    /**
     * Posts the recovery form with the captcha id currently held in captchaID.
     */
    public void recovery() {
        progressBar.setVisibility(View.VISIBLE);
        RecoveryInterface ri = ApiRetrofit2SetSetting.createService(RecoveryInterface.class);
        PrimaryJsonObject params = new PrimaryJsonObject(context);

        // The email and the cellphone are both sent every time, the email even under the phone
        // option; the send type field carries the picked option.
        params.addProperty("forgetPassTypeUser", "user");
        params.addProperty("forgetPassEmail", emailInput.getText().toString());
        params.addProperty("forgetPassCellphone", cellphoneInput.getText().toString());
        params.addProperty("captcha", captchaInput.getText().toString());
        params.addProperty("captchaId", captchaID);
        // If neither radio is checked, no send type is added to the request.
        if(phoneRadio.isChecked()){
            params.addProperty("forgetPassSendType", "sendTypePhone");
        } else if (emailRadio.isChecked()){
            params.addProperty("forgetPassSendType", "sendTypeEmail");
        }

        Log.d("UserInfoUserInfo", params.toJsonObject().toString());

        Call<com.calbedor.android.common.model.Response<DataCaptcha>> call = ri.Recovery(params.toJsonObject());

        call.enqueue(new retrofit2.Callback<com.calbedor.android.common.model.Response<DataCaptcha>>() {
            @Override
            public void onResponse(Call<com.calbedor.android.common.model.Response<DataCaptcha>> call, retrofit2.Response<com.calbedor.android.common.model.Response<DataCaptcha>> response) {
                // INVISIBLE keeps the bar's layout space, unlike the GONE used in loadCaptcha.
                progressBar.setVisibility(View.INVISIBLE);
                // A new captcha is requested after every reply and every failure, so the id just
                // sent is replaced; loadCaptcha sets captchaID to 0 straight away.
                loadCaptcha();

                if (response.isSuccessful()) {
                    try {
                        com.calbedor.android.common.model.Response<DataCaptcha> resp = response.body();
                        // The server message is shown in a dialog whatever the code is. If reading
                        // the body throws, nothing is shown.
                        CustomDialog.DialogOk(context, "هشدار", resp.msg, 2);
                    } catch (Exception e) {

                    }
                } else if (response.errorBody() != null) {
                    Log.d("errorBody", "" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<com.calbedor.android.common.model.Response<DataCaptcha>> call, Throwable t) {
                // On a network failure only a log entry is made, and no message reaches the user.
                Log.d("ErrorGetMessage", "" + t.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
                loadCaptcha();
            }
        });
    }
}
