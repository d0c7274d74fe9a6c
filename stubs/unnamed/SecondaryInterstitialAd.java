// Stand-in for the app's secondary interstitial ad (ad services are not rebuilt): it behaves as the
// primary one, Listener included.
package unnamed;

public class SecondaryInterstitialAd extends PrimaryInterstitialAd {
}
