/*
 * Runs a registration screen. When the register button is pressed, the form's inputs are checked
 * in a fixed order, and only a form that passes every check is posted to the server through a
 * Retrofit call. A reply with code 1 stores the returned user through UserInformation, hands
 * RESULT_OK with a login_status extra back to the caller, and closes the screen. Any other code
 * shows the server's message in a dialog. Separate links open the terms screen or switch to the
 * login screen.
 */
package com.calbedor.android.user.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Validation;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.term_and_conditions.ConditionActivity;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.user.R;
import com.calbedor.android.user.interfaces.RegisterInterface;
import com.calbedor.android.user.model.UserResponse;
import com.calbedor.android.user.model.register.RegisterResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Both fields point at this activity, so the lambdas and the anonymous Retrofit callback can
     * reach it without relying on what this means inside them.
     */
    private Activity activity = this;
    private Context context = this;

    TextView titleView;
    ImageView backButton;
    ProgressBar progressBar;
    EditText nameEditText,phoneEditText,emailEditText,passwordEditText,repeatPasswordEditText;
    Button registerButton;
    TextView termsTextView,loginTextView;
    Typeface fontTypeface;
    TextInputLayout passwordLayout,repeatPasswordLayout;
    CheckBox termsCheckBox;
    RelativeLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The font has to be loaded before the two password layouts below are given it as their
        // typeface.
        fontTypeface = ResourcesCompat.getFont(context,R.font.iran_sans);

        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);

        titleView = findViewById(R.id.title_activity); InitStyle.set_text_color(context, titleView);
        backButton = findViewById(R.id.toolbar_back);
        progressBar = findViewById(R.id.progress_bar);
        titleView.setText("ثبت نام");
        // Back finishes without calling setResult, so the caller gets Android's default
        // RESULT_CANCELED and no login_status extra.
        backButton.setOnClickListener(view -> activity.finish());

        nameEditText = findViewById(R.id.editText_frg_register_name);
        phoneEditText = findViewById(R.id.editText_frg_register_phone);
        emailEditText = findViewById(R.id.editText_frg_register_email);
        passwordEditText = findViewById(R.id.editText_frg_register_pass1);
        repeatPasswordEditText = findViewById(R.id.editText_frg_register_pass2);
        passwordLayout = findViewById(R.id.textInputLayout_frg_register_pass1);
        repeatPasswordLayout = findViewById(R.id.textInputLayout_frg_register_pass2);
        termsCheckBox = findViewById(R.id.checkBox);

        passwordLayout.setTypeface(fontTypeface);
        repeatPasswordLayout.setTypeface(fontTypeface);

        registerButton = findViewById(R.id.button_frg_register);
        termsTextView = findViewById(R.id.term_and_condition);
        loginTextView = findViewById(R.id.login);

        termsTextView.setOnClickListener(view ->
        {
            startActivity(new Intent(context, ConditionActivity.class));
        });

        // Finishing here stops Back from returning to the form after switching to login. The
        // login screen's result goes on to this screen's caller.
        loginTextView.setOnClickListener(view ->
        {
            startActivity(new Intent(context,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            activity.finish();
        });

        InitStyle.set_background_color_gradient_button(context, registerButton);
        // The checks form one else-if chain, so only the first failing check shows its toast. For
        // example, an empty name with a bad phone number reports only the name. Register runs only
        // when all six checks pass.
        registerButton.setOnClickListener(view ->
        {
            String name = nameEditText.getText().toString();
            String phone = phoneEditText.getText().toString();
            String email = emailEditText.getText().toString();
            String pass1 = passwordEditText.getText().toString();
            String pass2 = repeatPasswordEditText.getText().toString();

            if (Strings.isNullOrEmpty(name)){
                CustomDialog.Toast(context,"نام و نام خانوادگی خود را وارد کنید",1500,2);
            }
            else if (!Validation.mobile(phone)){
                CustomDialog.Toast(context,"شماره خود را به طور صحیح وارد کنید",1500,2);
            }
            else if (!Validation.email(email)){
                CustomDialog.Toast(context,"پست الکترونیک خود را به طور صحیح وارد کنید",1500,2);
            }
            else if (!Validation.password(pass1)){
                CustomDialog.Toast(context,"رمز عبور خود را وارد کنید",1500,2);
            }
            else if (!pass1.equals(pass2)){
                CustomDialog.Toast(context,"تکرار رمز عبور را به طور صحیح وارد کنید",1500,2);
            }
            else if (!termsCheckBox.isChecked()){
                CustomDialog.Toast(context,"موافقت خود را با قوانین و مقررات اعلام کنید",1500,2);
            }
            else{
                Register();
            }
        });
    }

    /**
     * Register reads the text fields again instead of taking the values checked in the click
     * handler. It must only be called after that validation, which is the only call shown. The
     * name field is sent under the lastname key.
     */
    public void Register()
    {
            // The progress bar is shown before the request is queued, and each callback path below
            // hides it again.
            progressBar.setVisibility(View.VISIBLE);
            RegisterInterface apiInterface = ApiRetrofit2SetSetting.createService(RegisterInterface.class);
            PrimaryJsonObject object = new PrimaryJsonObject(context);
            object.addProperty("captcha","1358");
            object.addProperty("password",passwordEditText.getText().toString());
            object.addProperty("cellphoneRegister",phoneEditText.getText().toString());
            object.addProperty("lastname",nameEditText.getText().toString());
            object.addProperty("email",emailEditText.getText().toString());
            object.addProperty("image","");
            Call<RegisterResult> call = apiInterface.GetRegister(object.toJsonObject());
            // enqueue returns at once and sends the request asynchronously. Nothing after this
            // line waits for the result.
            call.enqueue(new Callback<RegisterResult>() {
                @Override
                public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {
                    // The bar is hidden before the status is checked, so it disappears for both
                    // success and error replies.
                    progressBar.setVisibility(View.INVISIBLE);
                    if(response.isSuccessful()) {
                        try {
                            RegisterResult result = response.body();
                            // Only code 1 counts as a successful registration. Any other code
                            // shows the server's msg text in an OK dialog and leaves the form open
                            // for another try.
                            if (result.getCode() == 1)
                            {
                                UserResponse data = result.getData();
                                // The user is stored before the result is set and the screen
                                // finishes, so the caller can read the saved user as soon as it
                                // receives RESULT_OK.
                                UserInformation.SaveUser(context,data.getToken(),data.getUser_name(),data.getUser_cellphone(),data.getAvatar(),data.getUser_mojodi(),data.getUser_etebar());
                                Intent data_return=new Intent();
                                // The caller receives login_status equal to 1 together with
                                // RESULT_OK.
                                data_return.putExtra("login_status",1);
                                activity.setResult(Activity.RESULT_OK,data_return);
                                activity.finish();
                            }
                            else
                            {
                                CustomDialog.DialogOk(context,"خطا",result.getMsg(),2);
                            }
                        } catch (Exception ex) {

                        }
                    } else {

                        // A non-2xx reply is only written to the debug log. The user sees no
                        // message, only the progress bar disappearing.
                        if (response.errorBody() != null) {
                            Log.d("errorBody", response.errorBody()+"");
                        }
                    }
                }

                @Override
                public void onFailure(Call<RegisterResult> call, Throwable t) {
                    // Adding the empty string turns a null message into the text "null", so a
                    // string is always logged.
                    Log.d("ErrorGetMessage", t.getMessage()+"");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });

    }

}
