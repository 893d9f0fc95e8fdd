// Stand-in for the app's base library (com.leo.sys): send-code countdown shown on a button.
package com.leo.sys.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setText(millisUntilFinished / 1000 + "s");
        view.setClickable(false);
        view.setEnabled(false);
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setClickable(true);
        view.setEnabled(true);
    }
}
