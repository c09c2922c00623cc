/*
 * Runs the start screen: it stores a name and a checkbox choice in the package's shared
 * preferences and opens ChatActivity, putting an ad in front of most actions. Its static fields
 * hold the ad and analytics keys and the showAdsAfter cutoff, which ChatActivity also reads.
 * onCreate loads three AdMob interstitials and sets up Unity Ads, Flurry and StartApp before
 * attaching any listener that may show them. The open button and the back press each replace an
 * AdMob unit's close listener, so what a later close of that unit does depends on which of them
 * ran last.
 */
package us.Ixterio.FakeSMS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class WelcomeActivity extends AppCompatActivity {
    public static final String admobAdsID3 = "YOUR_ADMOB_AD_UNIT_ID_3";
    public static final String admobAdsID2 = "YOUR_ADMOB_AD_UNIT_ID_2";
    public static final String admobAdsID1 = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static final String flurryID = "YOUR_FLURRY_API_KEY";
    /**
     * Epoch milliseconds compared with System.currentTimeMillis in both activities; ads() and
     * onBackPressed do nothing until the clock passes it, while the open button's ad path has no
     * such check.
     */
    public static final long showAdsAfter = 1611637200000L;
    public static final String startID = "YOUR_STARTAPP_APP_ID";
    public static final String unityAdsID = "YOUR_UNITY_GAME_ID";
    private CheckBox first;
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    private InterstitialAd mInterstitialAd3;
    private EditText nameInput;
    ImageView open;
    SharedPreferences prefs;
    Activity activity = this;
    Context context = this;

    // Ads are only shown after a fixed point in time; the first loaded network wins.
    private void ads() {
        // Same order as in ChatActivity: AdMob units one and two, Unity's "video" placement, unit
        // three, then StartApp as the unconditional last resort.
        if (System.currentTimeMillis() > showAdsAfter) {
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.show();
            } else if (this.mInterstitialAd2.isLoaded()) {
                this.mInterstitialAd2.show();
            } else if (UnityAds.isReady("video")) {
                UnityAds.show(this.activity, "video");
            } else if (this.mInterstitialAd3.isLoaded()) {
                this.mInterstitialAd3.show();
            } else {
                StartAppAd.showAd(this.activity);
            }
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // Before showAdsAfter a press does nothing. After it, AdMob branches finish on close in
        // place of reloading, the Unity branch uses a self-removing listener, and only the
        // StartApp fallback lets super close the screen.
        if (System.currentTimeMillis() > showAdsAfter) {
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.setAdListener(new AdListener() {
                    @Override // com.google.android.gms.ads.AdListener
                    public void onAdClosed() {
                        WelcomeActivity.this.finish();
                    }
                });
                this.mInterstitialAd.show();
            } else if (this.mInterstitialAd2.isLoaded()) {
                this.mInterstitialAd2.setAdListener(new AdListener() {
                    @Override // com.google.android.gms.ads.AdListener
                    public void onAdClosed() {
                        WelcomeActivity.this.finish();
                    }
                });
                this.mInterstitialAd2.show();
            } else if (UnityAds.isReady("video")) {
                UnityAds.addListener(new UnityAdsListener());
                UnityAds.show(this.activity, "video");
            } else if (this.mInterstitialAd3.isLoaded()) {
                this.mInterstitialAd3.setAdListener(new AdListener() {
                    @Override // com.google.android.gms.ads.AdListener
                    public void onAdClosed() {
                        WelcomeActivity.this.finish();
                    }
                });
                this.mInterstitialAd3.show();
            } else {
                StartAppAd.onBackPressed(this);
                super.onBackPressed();
            }
        }
    }

    /**
     * Closes the screen when a Unity ad started from onBackPressed finishes, removing itself first
     * so later Unity ads from ads() leave the screen open; all other events are ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        private UnityAdsListener() {
        }

        @Override // com.unity3d.ads.IUnityAdsListener
        public void onUnityAdsReady(String placementId) {
        }

        @Override // com.unity3d.ads.IUnityAdsListener
        public void onUnityAdsStart(String placementId) {
        }

        @Override // com.unity3d.ads.IUnityAdsListener
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            UnityAds.removeListener(this);
            WelcomeActivity.this.finish();
        }

        @Override // com.unity3d.ads.IUnityAdsListener
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and keep the screen on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.aiioiybmpp);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Each unit loads at once and reloads whenever it is closed, until onBackPressed or the
        // open button swaps that listener.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(admobAdsID1);
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
                WelcomeActivity.this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        this.mInterstitialAd2 = new InterstitialAd(this);
        this.mInterstitialAd2.setAdUnitId(admobAdsID2);
        this.mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd2.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
                WelcomeActivity.this.mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        });
        this.mInterstitialAd3 = new InterstitialAd(this);
        this.mInterstitialAd3.setAdUnitId(admobAdsID3);
        this.mInterstitialAd3.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd3.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
                WelcomeActivity.this.mInterstitialAd3.loadAd(new AdRequest.Builder().build());
            }
        });
        UnityAds.initialize(this, unityAdsID, false);
        new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).build(this, flurryID);
        StartAppSDK.init(this, startID, false);
        StartAppAd.disableSplash();
        this.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The offline dialog does not stop setup: the views and listeners below are still wired
        // behind it, and only its button closes the screen.
        checkOnline();
        this.nameInput = findViewById(R.id.cztcrlanslfethbruslucfe);
        this.first = findViewById(R.id.qovhxemyhbrvslqlayke);
        // Every toggle, on or off, calls ads() and then commits firsta; when it is true
        // ChatActivity starts its counter at 0, so the first message shows as sent rather than
        // received.
        this.first.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WelcomeActivity.this.ads();
                WelcomeActivity.this.prefs.edit().putBoolean("firsta", isChecked).commit();
            }
        });
        this.open = findViewById(R.id.uvmehokytsjthexddvqmqvbjbl);
        this.open.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The name is committed synchronously before any ad or activity start, so
                // ChatActivity finds it for its title.
                String name = WelcomeActivity.this.nameInput.getText().toString();
                WelcomeActivity.this.prefs.edit().putString("name", name).commit();
                // Open the chat after an ad is closed, or right away if none is loaded.
                if (WelcomeActivity.this.mInterstitialAd.isLoaded()) {
                    // The new listener both reloads the unit and opens the chat, and it stays set,
                    // so a later close of this unit from ads() or the checkbox also starts
                    // ChatActivity. Unity and StartApp are not tried on this path.
                    WelcomeActivity.this.mInterstitialAd.setAdListener(new AdListener() {
                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdClosed() {
                            WelcomeActivity.this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.getApplicationContext(), ChatActivity.class));
                        }
                    });
                    WelcomeActivity.this.mInterstitialAd.show();
                } else if (WelcomeActivity.this.mInterstitialAd2.isLoaded()) {
                    WelcomeActivity.this.mInterstitialAd2.setAdListener(new AdListener() {
                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdClosed() {
                            WelcomeActivity.this.mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                            WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.getApplicationContext(), ChatActivity.class));
                        }
                    });
                    WelcomeActivity.this.mInterstitialAd2.show();
                } else if (WelcomeActivity.this.mInterstitialAd3.isLoaded()) {
                    WelcomeActivity.this.mInterstitialAd3.setAdListener(new AdListener() {
                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdClosed() {
                            WelcomeActivity.this.mInterstitialAd3.loadAd(new AdRequest.Builder().build());
                            WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.getApplicationContext(), ChatActivity.class));
                        }
                    });
                    WelcomeActivity.this.mInterstitialAd3.show();
                } else {
                    // With no AdMob unit loaded, the chat opens right away without an ad.
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.getApplicationContext(), ChatActivity.class));
                }
            }
        });
    }

    /**
     * Treats a connecting network as online; a null active network means offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Only warns: the dialog is shown and the caller carries on, with finishing left to the
     * dialog's button.
     */
    private void checkOnline() {
        if (!isOnline()) {
            new AlertDialog.Builder(this.context).setTitle("No connection").setMessage("Turn on the Internet to speak with this girl!").setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    WelcomeActivity.this.finish();
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }
}
