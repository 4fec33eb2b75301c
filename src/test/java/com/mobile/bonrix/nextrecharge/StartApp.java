package com.mobile.bonrix.nextrecharge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.nextrecharge.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.RechargeServer;

/**
 * The app's start under Robolectric, its host here (not one of the tests): starts the stand-in service,
 * launches the launcher activity and prints the texts and hints that its screen shows.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        RechargeServer.start();
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + launcher.getTitle() + " (" + launcher.getClass().getSimpleName() + ")");
        print(launcher.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " [" + text.getHint() + "]";
            System.out.println(view.getClass().getSimpleName() + ": " + text.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
