/*
 * Runs the chat screen: the user types every message, and a send counter decides whether each one
 * shows as sent or as received, with an ad every fifth count. onCreate sets up the three AdMob
 * interstitials, Unity Ads and StartApp before checkOnline and the send listener, because both end
 * in ads(), which reads those fields. Preferences shared with WelcomeActivity supply the title
 * ("name") and the counter start ("firsta"), while "first" and "rated" choose between an immediate
 * ad and a rate prompt. Back presses go through the same ad chain but finish the activity once the
 * shown ad closes.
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
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import co.intentservice.chatui.ChatView;
import co.intentservice.chatui.models.ChatMessage;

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

public class ChatActivity extends AppCompatActivity {
    ChatView chatView;
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    private InterstitialAd mInterstitialAd3;
    SharedPreferences prefs;
    private int messages = 0;
    Activity activity = this;
    /**
     * Send counter, incremented before it is tested: starting at 1 the first message becomes a
     * received one (1 to 2, even), while the 0 set from firsta makes the first one sent (0 to 1,
     * odd).
     */
    int numb = 1;
    Context context = this;

    // Ads are only shown after a fixed point in time; the first loaded network wins.
    private void ads() {
        // showAdsAfter is epoch milliseconds; until the clock passes it the call does nothing. The
        // order tried is AdMob unit one, unit two, Unity's "video" placement, unit three, then
        // StartApp, which is called without any readiness check.
        if (System.currentTimeMillis() > WelcomeActivity.showAdsAfter) {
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

    /**
     * Each AdMob branch swaps in a listener that finishes on close, replacing the reload listener
     * from onCreate, so that unit is not reloaded afterwards. Only the StartApp fallback hands the
     * press to super; before showAdsAfter the press is consumed and the screen stays open.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        if (System.currentTimeMillis() > WelcomeActivity.showAdsAfter) {
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.setAdListener(new AdListener() {
                    @Override // com.google.android.gms.ads.AdListener
                    public void onAdClosed() {
                        ChatActivity.this.finish();
                    }
                });
                this.mInterstitialAd.show();
            } else if (this.mInterstitialAd2.isLoaded()) {
                this.mInterstitialAd2.setAdListener(new AdListener() {
                    @Override // com.google.android.gms.ads.AdListener
                    public void onAdClosed() {
                        ChatActivity.this.finish();
                    }
                });
                this.mInterstitialAd2.show();
            } else if (UnityAds.isReady("video")) {
                // The listener is registered only on this path, so a Unity ad started from ads()
                // does not close the screen; it removes itself when the ad finishes.
                UnityAds.addListener(new UnityAdsListener());
                UnityAds.show(this.activity, "video");
            } else if (this.mInterstitialAd3.isLoaded()) {
                this.mInterstitialAd3.setAdListener(new AdListener() {
                    @Override // com.google.android.gms.ads.AdListener
                    public void onAdClosed() {
                        ChatActivity.this.finish();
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
     * Posts ads() to the UI thread since it is reached from ChatView's send callback;
     * runOnUiThread runs it at once when already on that thread.
     */
    private void adsOnUiThread() {
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ChatActivity.this.ads();
            }
        });
    }

    /**
     * Only the finish event acts: it unregisters this listener, then finishes the activity
     * whatever the finish state. Ready, start and error events are ignored, so a failed ad leaves
     * the screen open.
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
            ChatActivity.this.finish();
        }

        @Override // com.unity3d.ads.IUnityAdsListener
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    /**
     * When nothing has focus, a new View is used so there is still an object to take a window
     * token from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and keep the screen on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.dkieffam);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Each unit starts loading now and reloads from its close listener, so it can be ready
        // again for the next ads() call.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(WelcomeActivity.admobAdsID1);
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
                ChatActivity.this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        this.mInterstitialAd2 = new InterstitialAd(this);
        this.mInterstitialAd2.setAdUnitId(WelcomeActivity.admobAdsID2);
        this.mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd2.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
                ChatActivity.this.mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        });
        this.mInterstitialAd3 = new InterstitialAd(this);
        this.mInterstitialAd3.setAdUnitId(WelcomeActivity.admobAdsID3);
        this.mInterstitialAd3.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd3.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
                ChatActivity.this.mInterstitialAd3.loadAd(new AdRequest.Builder().build());
            }
        });
        UnityAds.initialize(this, WelcomeActivity.unityAdsID, false);
        new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).build(this, WelcomeActivity.flurryID);
        StartAppSDK.init(this, WelcomeActivity.startID, false);
        StartAppAd.disableSplash();
        this.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Title is the name WelcomeActivity committed before opening this screen, or "Chat" when
        // none is stored.
        String name = this.prefs.getString("name", "Chat");
        getSupportActionBar().setTitle(name);
        checkOnline();
        // firsta is written by WelcomeActivity's checkbox; starting the counter at 0 swaps which
        // side every message lands on.
        if (this.prefs.getBoolean("firsta", false)) {
            this.numb = 0;
        }
        // The ads flag defaults to true; only when it is stored as false is the send listener left
        // off.
        if (this.prefs.getBoolean("ads", true)) {
            this.chatView = findViewById(R.id.ntlmisspxqhkgngruacq);
            this.chatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
                @Override // co.intentservice.chatui.ChatView.OnSentMessageListener
                public boolean sendMessage(ChatMessage chatMessage) {
                    // Trace from 1: sends one to four give 2, 3, 4, 5, so messages one and three
                    // appear as received, two and four as sent, and the fourth also triggers an
                    // ad.
                    ChatActivity.this.numb++;
                    String message = chatMessage.getMessage();
                    ChatActivity.hideKeyboard(ChatActivity.this.activity);
                    // Every fifth message triggers an ad.
                    if (ChatActivity.this.numb % 5 == 0) {
                        ChatActivity.this.adsOnUiThread();
                    }
                    // Every second message is shown as received instead of sent.
                    if (ChatActivity.this.numb % 2 == 0) {
                        // On even counts the text is added by hand as RECEIVED and false is
                        // returned; odd counts return true and leave the message to ChatView.
                        ChatActivity.this.chatView.addMessage(new ChatMessage(message, System.currentTimeMillis(), ChatMessage.Type.RECEIVED));
                        return false;
                    }
                    return true;
                }
            });
        }
        this.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * A connecting network counts as online; with no active network the info is null and the
     * result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Offline: a dialog that cannot be cancelled offers one button that finishes the activity, and
     * the return leaves first and rated untouched.
     */
    private void checkOnline() {
        if (!isOnline()) {
            new AlertDialog.Builder(this.context).setTitle("No connection").setMessage("Turn on the Internet to speak with this girl!").setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    ChatActivity.this.finish();
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
            return;
        }
        this.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // first defaults to true, so the first online visit goes straight to an ad; later visits
        // ask for a rating until rated is set.
        if (this.prefs.getBoolean("first", true)) {
            ads();
        } else if (!this.prefs.getBoolean("rated", false)) {
            // The No button only shows an ad and leaves rated false, so the prompt comes back on
            // the next online visit.
            new AlertDialog.Builder(this.context).setTitle("Can you help?").setCancelable(false).setMessage("Please rate this app if you like it").setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    ChatActivity.this.ads();
                }
            }).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this package's store page; if starting it throws, an ad is shown
                    // instead. rated is committed either way, so the prompt does not return.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ChatActivity.this.context.startActivity(intent.setData(Uri.parse("market://details?id=" + ChatActivity.this.context.getPackageName())));
                    } catch (Exception e) {
                        ChatActivity.this.ads();
                    }
                    SharedPreferences.Editor editor = ChatActivity.this.prefs.edit();
                    editor.putBoolean("rated", true);
                    editor.commit();
                }
            }).show();
        } else {
            ads();
        }
        // first is committed as soon as the ad or dialog is started, not when the user answers, so
        // later visits skip the first-visit branch.
        this.prefs.edit().putBoolean("first", false).commit();
    }
}
