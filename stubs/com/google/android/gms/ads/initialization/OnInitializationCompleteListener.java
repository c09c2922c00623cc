// Stand-in for the AdMob SDK, an ad service that is not rebuilt here: no ad network is reached, so no ad ever loads.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
