package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network's SDK, which cannot be had here. Like an ad SDK it becomes ready
 * some time after it is initialized, on the main thread; its banner is a plain labelled
 * placeholder, not an ad.
 */
public final class AdNetwork {

    private static boolean initialized;
    private static final List<Runnable> waiting = new ArrayList<>();

    private AdNetwork() {
    }

    /** Starts the network, as at a process start: it is not ready until its start-up has run. */
    public static void initialize(Context context) {
        initialized = false;
        waiting.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                for (Runnable listener : waiting) {
                    listener.run();
                }
                waiting.clear();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Runs the listener once the network is ready. */
    public static void whenInitialized(Runnable listener) {
        if (initialized) {
            listener.run();
        } else {
            waiting.add(listener);
        }
    }

    public static TextView newBanner(Context context, String adUnit) {
        TextView banner = new TextView(context);
        banner.setText("Ad: " + adUnit);
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        return banner;
    }
}
