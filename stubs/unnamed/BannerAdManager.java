// Stand-in for the app's banner ad network (ad services are not rebuilt): both banners are a blank
// placeholder ad view put into the container.
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public class BannerAdManager {
    public void loadBanner(Activity activity, LinearLayout container) {
        container.addView(new AdView(activity, null));
    }

    public void loadSecondaryBanner(Activity activity, LinearLayout container) {
        loadBanner(activity, container);
    }
}
