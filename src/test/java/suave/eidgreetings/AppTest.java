/*
 * Base for the Robolectric tests, giving each a fresh start: newProcess resets the statics that
 * activities share and sets up permissions and the Facebook init provider, startApp follows the
 * launch from the launcher activity to Home_Activity, and the helpers click, idle the main looper
 * and answer permission requests the way a user would.
 */
package suave.eidgreetings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import suave.eidgreetings.helper.CardCategores;
import suave.eidgreetings.helper.Cards;
import suave.eidgreetings.helper.Constants;
import suave.eidgreetings.helper.FragmentStack;

/**
 * Starts the app as Android would: install-time permissions, the manifest's providers, the
 * launcher activity, and each activity that the one before starts. Static state is that of a new
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    /** The screens that startApp went through, by class name. */
    protected final List<String> screens = new ArrayList<>();

    @Before
    public void newProcess() {
        // Statics outlive a test in the same JVM, so each is reset to a new process's value; a
        // stale one would let a test depend on the one before it.
        Home_Activity.fragmentStack = new FragmentStack();
        Home_Activity.navigationBundle = new Bundle();
        Home_Activity.mGCID = 0;
        Cards.listOfCards = new ArrayList<>();
        CardCategores.listOfCardCategores.clear();
        Constants.isFROM_PREVIOUS = false;
        CustomCards_Activity.items.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /** Launches the manifest's launcher activity and follows it for 3 s, through login to Home. */
    protected Home_Activity startApp() {
        return followToHome(launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    protected Home_Activity followToHome(Activity activity) {
        // Three seconds of looper time lets delayed handovers run before the activity's next
        // started intent is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        screens.add(activity.getClass().getSimpleName());
        while (!(activity instanceof Home_Activity)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A screen that starts nothing or does not finish fails here, which also keeps the
            // loop from spinning forever.
            if (next == null || !activity.isFinishing()) {
                throw new AssertionError(activity.getClass().getSimpleName() + " did not hand over and leave");
            }
            activity = launch(next);
            screens.add(activity.getClass().getSimpleName());
        }
        idle();
        return (Home_Activity) activity;
    }

    /** Starts the activity that the intent names, as far as resumed and visible. */
    protected Activity launch(Intent intent) {
        try {
            // setup creates, starts, resumes and shows the activity; a class name that is not an
            // Activity fails asSubclass with a ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Does the user's part in the permission dialog that the activity opened last. */
    protected void answerPermissions(Activity activity, boolean grant) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        // requestPermissions shows up as a started activity with this action, so any other next
        // intent means no permission dialog was open.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every requested name gets the same result; two names with grant false give two
        // PERMISSION_DENIED entries.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting on the shadow too keeps later permission checks in line with the result
            // delivered.
            shadowOf(app).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    protected static void idle() {
        // Runs every task due now on the main looper; tasks posted for later stay queued.
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static boolean shown(View view) {
        // Only the view's own flag is read, so a VISIBLE view inside a hidden parent still counts
        // as shown.
        return view.getVisibility() == View.VISIBLE;
    }
}
