/*
 * Runs each job of the app against its two activities under Robolectric, which gives every test a
 * fresh application, so the preferences start empty and no dialog from an earlier test remains.
 * Results are read from three places: the preferences file that prefs() opens, the dialog that
 * ShadowAlertDialog last caught, and the views that find() collects. click, send and side build on
 * find to drive the ChatView in ChatActivity's layout. A bubble counts as sent when its gravity is
 * END and as received when it is START.
 */
package us.Ixterio.FakeSMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.intentservice.chatui.ChatView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** One test a job of ../shared/APP.md, through the activities as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The application under test; both the preferences and the launcher intent are looked up
     * through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The activities that the offline test and the back test loop over, in this order, so both
     * screens must meet the same rule.
     */
    private final List<Class<? extends Activity>> screens = List.of(WelcomeActivity.class, ChatActivity.class);

    /**
     * Opens the preferences file named after the package, where the tests expect the keys name,
     * firsta and rated; mode 0 is MODE_PRIVATE.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    @Test
    public void launcherOpensWelcomeFullScreenKeepingItOn() { // J1
        // Resolved from the manifest's launcher entry; if no activity is marked as launcher this
        // is null and the next line fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Masking with wanted ignores any other window flags: the check passes only when both bits
        // are set, so fullscreen alone (0x400 & 0x480 = 0x400) fails.
        int wanted = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(wanted, welcome.getWindow().getAttributes().flags & wanted);
    }

    @Test
    public void offlineShowsNoConnectionWhoseButtonCloses() { // J2
        // With no active network, ConnectivityManager reports no connection to every activity
        // built below.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Each built activity shows its own dialog, so the latest one belongs to the activity
            // just created.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("No connection", shadowOf(dialog).getTitle().toString());
            click(dialog, AlertDialog.BUTTON_POSITIVE);
            // The dialog's only job is to end the screen, so the positive button must finish the
            // activity.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void typedNameIsSavedAndTitlesTheChat() { // J3
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((EditText) welcome.findViewById(R.id.cztcrlanslfethbruslucfe)).setText("Anna");
        // The click must save the typed name and start the chat before the asserts below read
        // either.
        welcome.findViewById(R.id.uvmehokytsjthexddvqmqvbjbl).performClick();
        assertEquals("Anna", prefs().getString("name", null));
        // Takes the intent that the click started; it is null if nothing was started.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // Built from that intent, as a device would, so whatever the intent carries reaches the
        // chat.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertEquals("Anna", chat.getSupportActionBar().getTitle());
    }

    @Test
    public void tickedCheckboxMakesTheFirstMessageSent() { // J4
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((CheckBox) welcome.findViewById(R.id.qovhxemyhbrvslqlayke)).setChecked(true);
        assertTrue(prefs().getBoolean("firsta", false));
        List<TextView> bubbles = send(openChat(), "Hi");
        // With the box ticked, the very first message sits on the sent side.
        assertEquals(Gravity.END, side(bubbles.get(0)));
    }

    @Test
    public void messagesAlternateReceivedAndSent() { // J5
        ChatView chat = openChat();
        // ChatView ignores empty text, so this press adds no bubble and must not shift the
        // alternation.
        send(chat, "");
        send(chat, "Hi");
        List<TextView> bubbles = send(chat, "Hello");
        // Two bubbles, not three: the empty send above added none.
        assertEquals(2, bubbles.size());
        assertEquals("Hi", bubbles.get(0).getText().toString());
        // Without the checkbox, the first real message lands on the received side and the next on
        // the sent side.
        assertEquals(Gravity.START, side(bubbles.get(0)));
        assertEquals("Hello", bubbles.get(1).getText().toString());
        assertEquals(Gravity.END, side(bubbles.get(1)));
        // The input field is cleared after every non-empty send.
        assertEquals("", find(chat, EditText.class).get(0).getText().toString());
    }

    @Test
    public void laterOpeningsAskForRatingUntilYes() { // J6
        ChatActivity first = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // No name has been saved in this test, so the title falls back to "Chat".
        assertEquals("Chat", first.getSupportActionBar().getTitle());
        // The first opening must not ask; the prompt starts only from the second opening.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ChatActivity second = Robolectric.buildActivity(ChatActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Can you help?", shadowOf(prompt).getTitle().toString());
        click(prompt, AlertDialog.BUTTON_POSITIVE);
        // The positive answer opens the app's store page through the market scheme.
        assertEquals("market://details?id=us.Ixterio.FakeSMS", shadowOf(second).getNextStartedActivity().getDataString());
        assertTrue(prefs().getBoolean("rated", false));
        // Clears the caught dialog so that the null check below proves the third opening showed
        // none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(ChatActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noToTheRatingPromptLeavesItUnrated() { // J6
        Robolectric.buildActivity(ChatActivity.class).setup();
        Robolectric.buildActivity(ChatActivity.class).setup();
        // The second opening shows the prompt; answering no must not set rated.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs().getBoolean("rated", false));
    }

    @Test
    public void backWithNoAdClosesEitherScreen() { // J7
        for (Class<? extends Activity> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // With no ad loaded, back must finish the activity straight away on either screen.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    /** Presses a dialog's button; the dialog hands the click on through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the queued tasks so that the click's effects, such as finishing or writing
        // preferences, happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChatView openChat() {
        // The ChatView declared in ChatActivity's layout; a fresh ChatActivity is built on every
        // call.
        return Robolectric.buildActivity(ChatActivity.class).setup().get().findViewById(R.id.ntlmisspxqhkgngruacq);
    }

    /** Types the text into the chat, presses send and returns the message bubbles shown. */
    private static List<TextView> send(ChatView chat, String text) {
        // ChatView holds one EditText, its input field, so the first match is the field.
        find(chat, EditText.class).get(0).setText(text);
        // The first Button is ChatView's send button.
        find(chat, Button.class).get(0).performClick();
        // EditText and Button both extend TextView, so the search returns them as well as the
        // bubbles.
        List<TextView> bubbles = find(chat, TextView.class);
        // For example, after "Hi" and "Hello" the search finds [Hi, Hello, input, Send]; removing
        // the input and the button leaves [Hi, Hello], in the order they were added.
        bubbles.removeIf(view -> view instanceof EditText || view instanceof Button);
        return bubbles;
    }

    private static int side(TextView bubble) {
        // Bubbles are added to a LinearLayout with LinearLayout.LayoutParams; any other parent's
        // params would make this cast throw.
        return ((LinearLayout.LayoutParams) bubble.getLayoutParams()).gravity;
    }

    /**
     * Searches depth first: a view is listed before its children and children in index order, and
     * the root itself is included when it matches.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
