/*
 * Shows a short toast near the bottom of the screen. Its view is a TextView built in code with the
 * background_toast drawable, black text, the iran_sans font and 10 px padding on every side.
 */
package com.calbedor.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.android.common.R;

public class FToast {

    /**
     * Show @Toast
     * */
    public static void showToast(Context context, String message) {

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The default offsets are divided by three with integer division, so a y offset of 100
        // becomes 33 and the toast sits closer to the bottom edge.
        toast.setGravity(Gravity.BOTTOM, toast.getXOffset() / 3, toast.getYOffset() / 3);

        TextView view = new TextView(context);
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_toast));
        view.setTextColor(Color.BLACK);
        view.setTypeface(ResourcesCompat.getFont(context, R.font.iran_sans));
        view.setPadding(10, 10, 10, 10);
        view.setText(message);

        toast.setView(view);
        toast.show();
    }
}
