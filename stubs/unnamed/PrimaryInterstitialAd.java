// Stand-in for the app's primary interstitial ad (ad services are not rebuilt): load() reports
// onLoaded on the main looper; show() reports onOpened and then onClosed there, and the ad must be
// loaded again.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PrimaryInterstitialAd {

    public interface Listener {
        void onLoaded();

        void onFailed();

        void onOpened();

        void onClosed();
    }

    private Listener listener;
    private boolean loaded;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened();
                listener.onClosed();
            }
        });
    }
}
