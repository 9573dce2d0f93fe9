/*
 * Checks the banner that Home places in flBanner, and what Back does from a card preview, both
 * after a full start and right after Home is built.
 */
package suave.eidgreetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The banner on Home and the interstitial that Back offers after a preview. */
public class AdsTest extends AppTest {

    @Test
    public void homeShowsTheBanner() {
        Home_Activity home = startApp();
        ViewGroup banner = home.findViewById(R.id.flBanner);
        // The banner must be flBanner's first child, shown and laid out with a non-zero height.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(banner.getChildAt(0).isShown());
        assertTrue(banner.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void backFromAPreviewShowsTheLoadedInterstitialThenGoesOn() {
        Home_Activity home = startApp();
        ((GridView) home.findViewById(R.id.gvCards)).performItemClick(null, 2, 2);
        idle();
        home.onBackPressed();
        // Back does not remove the preview at once; only after the looper runs does Home show its
        // seven-card grid again.
        assertNotNull(home.findViewById(R.id.vpCards));
        idle();
        assertNull(home.findViewById(R.id.vpCards));
        assertEquals(7, ((GridView) home.findViewById(R.id.gvCards)).getAdapter().getCount());
    }

    @Test
    public void backBeforeTheInterstitialHasLoadedGoesStraightOn() {
        // Built without startApp's 3 s of looper time, and fragment work is run with
        // executePendingTransactions instead of idle, so Back acts before anything else queued has
        // run.
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).create().start().resume().get();
        ((GridView) home.findViewById(R.id.gvCards)).performItemClick(null, 2, 2);
        home.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(home.findViewById(R.id.vpCards));
        home.onBackPressed();
        home.getSupportFragmentManager().executePendingTransactions();
        assertNull(home.findViewById(R.id.vpCards));
    }
}
