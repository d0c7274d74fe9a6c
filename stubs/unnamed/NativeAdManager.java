// Stand-in for the app's native ad network (ad services are not rebuilt): a blank placeholder ad
// view put into the container; onAdLoaded2 is posted to the main looper, after the caller has set
// its listener.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public class NativeAdManager {

    public interface NativeAdCallback {
        void onAdLoaded2();

        void onError2();

        void onAdClicked2();
    }

    private NativeAdCallback listener;

    public void setListener(NativeAdCallback listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, LinearLayout container, String type) {
        container.addView(new AdView(activity, null));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded2();
            }
        });
    }
}
