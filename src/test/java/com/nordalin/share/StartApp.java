package com.nordalin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), no test: starts the server replacement, then does the host's part
 * under Robolectric. It launches the app's launcher activity and prints the texts on its screen.
 * Given a phone number (-Dphone=...), it then signs in there as a user would, with the code the
 * server's "SMS" carries, and prints the screen it lands on.
 */
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void run() throws Exception {
            AppServer server = new AppServer().start(Integer.getInteger("port", 8080));
            System.setProperty("share.baseUrl", "http://127.0.0.1:" + server.port());
            System.setProperty("share.vipUrl", "http://127.0.0.1:" + server.port());
            Context app = RuntimeEnvironment.getApplication();
            Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            String phone = System.getProperty("phone");
            if (phone != null) {
                ((EditText) screen.findViewById(R.id.edt_phone)).setText(phone);
                screen.findViewById(R.id.btn_yzm).performClick();
                settle();
                ((EditText) screen.findViewById(R.id.edt_code)).setText(server.db.getAsJsonObject("codes").get(phone).getAsString());
                screen.findViewById(R.id.btn_login).performClick();
                settle();
                screen = launch(shadowOf(screen).getNextStartedActivity());
            }
            server.stop();
        }

        /** Starts the activity the intent names (and the one it hands on to), then prints its texts. */
        private Activity launch(Intent intent) throws Exception {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            if (activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null) {
                return launch(shadowOf(activity).getNextStartedActivity());
            }
            settle();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            return activity;
        }

        /** Lets the server's answers arrive. */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }

        private static void print(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String s = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null ? "[" + text.getHint() + "]" : "";
                if (!s.isEmpty()) {
                    System.out.println(s);
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
