/*
 * Runs a three-slide intro built on the AppIntro library, with black controls, a custom next arrow
 * and Persian skip and done labels. Both skip and done open MainActivity and finish this activity,
 * so pressing back later does not return to the intro.
 */
package com.calbedor.android.view.app_intro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;
import com.calbedor.android.R;
import com.calbedor.android.view.main.MainActivity;

public class ShowIntro extends AppIntro {

    /**
     * AppIntro calls this to set up the screen; the slides appear in the order they are added.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(AppIntroSlider.newInstance(R.layout.app_intro_slider1));
        addSlide(AppIntroSlider.newInstance(R.layout.app_intro_slider2));
        addSlide(AppIntroSlider.newInstance(R.layout.app_intro_slider3));

        setNextArrowColor(Color.parseColor("#000000"));
        setColorSkipButton(Color.parseColor("#000000"));
        setColorDoneText(Color.parseColor("#000000"));

        setImageNextButton(getResources().getDrawable(R.drawable.ic_arrow_right));

        setSkipText("رد شدن");
        setDoneText("فهمیدم");


        showStatusBar(true);
        showSkipButton(true);
        setProgressButtonEnabled(true);
        setVibrate(true);
        setVibrateIntensity(30);
    }

    @Override
    public void onSkipPressed() {
        // Skip and done behave identically.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onDonePressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Moving to the next slide or changing slides needs no extra handling here.
     */
    @Override
    public void onNextPressed() {

    }

    @Override
    public void onSlideChanged() {

    }
}
