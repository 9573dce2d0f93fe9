/*
 * Checks the launch path. The splash, started from the package's launch intent, starts nothing in
 * its first 2.9 seconds, and the flow then reaches Home, whose card grid count must equal the row
 * count of the Cards table in the app's database file. The second test stops the splash partway
 * through its wait and shows that the hand-over is held until it is resumed. Both tests compare
 * screens with the expected order of activity names.
 */
package suave.eidgreetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The start: also what the README's start command runs and prints. */
public class StartTest extends AppTest {

    @Test
    public void splashShowsThreeSecondsThenLoginOpensHomeWithEveryCard() {
        assertTrue(ImageLoader.getInstance().isInited());
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // 2900 ms is just short of three seconds, so no next activity may be queued yet.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Home_Activity home = followToHome(splash);
        GridView grid = home.findViewById(R.id.gvCards);
        int shown = grid.getAdapter().getCount();
        // Prints, for example, "Screens: EidGreetingsPro -> NewLoginActivity -> Home_Activity;
        // Home shows N cards".
        System.out.println("Screens: " + String.join(" -> ", screens) + "; Home shows " + shown + " cards");

        assertEquals(Arrays.asList("EidGreetingsPro", "NewLoginActivity", "Home_Activity"), screens);
        // The database is opened read-only so that counting leaves the file unchanged.
        // queryNumEntries returns a long, and shown is widened to long for assertEquals.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("eidGreetings1.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(DatabaseUtils.queryNumEntries(db, "Cards"), shown);
        db.close();
    }

    @Test
    public void leavingTheSplashHoldsTheHandOverUntilTheUserComesBack() {
        ActivityController<EidGreetingsPro> splash = Robolectric.buildActivity(EidGreetingsPro.class).setup();
        // One second into the wait the splash is paused and stopped. The five further seconds
        // would pass the three-second mark if the timer were still running, yet nothing may start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        splash.pause().stop();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());

        // The same controller is restarted and resumed, and followToHome carries on from that
        // instance.
        splash.restart().resume();
        followToHome(splash.get());
        assertEquals(Arrays.asList("EidGreetingsPro", "NewLoginActivity", "Home_Activity"), screens);
    }
}
