/*
 * Shows the login form, checks the phone number and password locally, and passes them to an
 * injected presenter. onCreateView binds views, styles them, injects the presenter through Dagger
 * and attaches itself to it. onViewCreated then wires the click handlers, which rely on those
 * fields being set. The presenter reports back through onLoginUserResult, showProgress,
 * hideProgress, showMessage and onError, and onDestroy unsubscribes it. A successful login ends
 * the host activity with an OK result.
 */
package com.calbedor.android.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Validation;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.user.di.CacheModule;
import com.calbedor.android.user.di.DaggerLoginComponent;
import com.calbedor.android.user.presenter.LoginPresenter;
import com.calbedor.android.user.recovery.RecoveryActivity;
import com.calbedor.android.user.register.RegisterActivity;

import javax.inject.Inject;

public class LoginFragment extends Fragment implements LoginContract.LoginView {

    /**
     * Filled by the Dagger component built in onCreateView; it is null before that.
     */
    @Inject
    LoginPresenter presenter;

    private Button loginButton;
    private RelativeLayout registerLayout;
    private RelativeLayout recoveryLayout;
    private EditText phoneEditText;
    private EditText passwordEditText;
    private TextInputLayout passwordLayout;
    private Context context;
    private Activity activity;
    TextView titleView;
    ImageView backButton;
    Typeface typeface;
    ProgressBar progressBar;
    private RelativeLayout headerLayout;

    @Override
    public void onDestroy() {
        presenter.unSubscribe();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Enabled before inflating so that vector drawables referenced from the layout resources
        // can load.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        View v = inflater.inflate(R.layout.frg_login, container, false);

        context = getContext();
        activity = getActivity();
        typeface = ResourcesCompat.getFont(context, R.font.iran_sans);

        headerLayout = v.findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);

        titleView = v.findViewById(R.id.title_activity);
        InitStyle.set_text_color(context, titleView);
        backButton = v.findViewById(R.id.toolbar_back);

        progressBar = v.findViewById(R.id.progress_bar);

        titleView.setText("ورود");
        backButton.setOnClickListener(view -> activity.finish());

        // Injection has to come before onViewAttached below, which is the first use of presenter.
        DaggerLoginComponent.builder()
                .cacheModule(new CacheModule(context))
                .build()
                .inject(this);

        loginButton = v.findViewById(R.id.button_frg_login);
        registerLayout = v.findViewById(R.id.relativeLayout_register);
        recoveryLayout = v.findViewById(R.id.relativeLayout_recovery);
        phoneEditText = v.findViewById(R.id.editText_act_login_phone_number);
        passwordEditText = v.findViewById(R.id.editText_act_login_pass);
        passwordLayout = v.findViewById(R.id.textInputLayout_frg_login_password);

        InitStyle.set_background_color_gradient_button(context, loginButton);
        passwordLayout.setTypeface(typeface);

        // The view is attached last, once every field that the presenter's callbacks touch has
        // been bound.
        presenter.onViewAttached(this, context);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Handlers are set here because onViewCreated runs after onCreateView has assigned the
        // view fields they use.
        loginButton.setOnClickListener(view1 -> {

            String phone = phoneEditText.getText().toString();
            String pass = passwordEditText.getText().toString();


            // The phone is checked before the password, and the handler returns on the first
            // failure, so only one toast shows and nothing is sent.
            if (!Validation.mobile(phone)) {
                CustomDialog.Toast(context, "لطفا شماره خود را به طور کامل وارد نمایید", 1500, 2);
                return;
            }
            if (!Validation.password(pass)) {
                CustomDialog.Toast(context, "لطفا رمز عبور را خود وارد نمایید", 1500, 2);
                return;
            }

            presenter.loginUser(phoneEditText.getText().toString(), passwordEditText.getText().toString());
        });

        registerLayout.setOnClickListener(view12 -> {
            // The register screen's result goes on to whoever started this login screen.
            startActivity(new Intent(context, RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            // Finishing hands the caller over to the register screen, so pressing back from there
            // does not return to login.
            activity.finish();
        });


        // Recovery opens on top without finishing this activity, so pressing back returns to this
        // form.
        recoveryLayout.setOnClickListener(view13 -> startActivity(new Intent(context, RecoveryActivity.class)));
    }

    @Override
    public void onLoginUserResult() {
        // The caller gets RESULT_OK with login_status set to 1 as the success signal.
        Intent intent = new Intent();
        intent.putExtra("login_status", 1);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are dropped, so callers may pass them freely.
        if (!Strings.isNullOrEmpty(message))
            CustomDialog.Toast(getContext(), message, 1500, 2);
    }

    @Override
    public void showProgress() {
        // Disabling the button while a request runs stops repeated submits until hideProgress
        // enables it again.
        loginButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loginButton.setEnabled(true);
        // INVISIBLE keeps the bar's space in the layout, so the form does not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Throwable throwable) {
        // String.valueOf logs "null" when the throwable has no message, while the toast below
        // shows only a non-empty message.
        Log.i(getClass().getSimpleName(), String.valueOf(throwable.getMessage()));

        if (!Strings.isNullOrEmpty(throwable.getMessage()))
            showMessage(throwable.getMessage());
    }
}
