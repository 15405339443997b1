package app.feeds;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

/**
 * Base of the app's screens: names the screen for analytics and logs its events.
 */
public class ThemedActivity extends AppCompatActivity {

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public void onEvent(String name, Map<String, String> data) {
        Analytics.logEvent(this, name, data);
    }

    @DrawableRes
    protected int getHomeIndicator() {
        return androidx.appcompat.R.drawable.abc_ic_ab_back_material;
    }
}
