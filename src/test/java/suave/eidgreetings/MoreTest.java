/*
 * Drives the home screen's More popup under Robolectric and checks each choice by what it starts:
 * the share chooser, the rate dialog's Facebook like, invite and cancel paths, and the info
 * screen's links. Each test starts the app, opens the popup or dialog through the helpers, clicks
 * a view, and then takes the next intent from the activity's shadow queue. Taking an intent
 * removes it from the queue, so each check sees only what the click just before it started.
 */
package suave.eidgreetings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.facebook.FacebookActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The More menu: share the app, the rate dialog and the info screen. */
public class MoreTest extends AppTest {

    private PopupWindow openMore(Home_Activity home) {
        click(home, R.id.rlMore);
        // The popup is not part of the activity's view tree, so it is found as the application
        // shadow's latest popup, which is the one this click showed.
        return shadowOf(app).getLatestPopupWindow();
    }

    private Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a later call gives the next one
        // or null; the assertNull checks below depend on this.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Dialog openRateDialog(Home_Activity home) {
        // The rate choice opens a Dialog rather than an activity, so ShadowDialog's latest dialog
        // is the one to return.
        openMore(home).getContentView().findViewById(R.id.tvRateApp).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void moreShowsTheThreeChoicesAndShareAppSendsTheInvitation() {
        Home_Activity home = startApp();
        PopupWindow more = openMore(home);
        assertTrue(more.isShowing());
        View menu = more.getContentView();
        // The three ids are share, rate and info, and each must be visible in the popup.
        for (int id : new int[] {R.id.tvShareApp, R.id.tvRateApp, R.id.tvInfo}) {
            assertTrue(menu.findViewById(id).isShown());
        }

        menu.findViewById(R.id.tvShareApp).performClick();
        assertFalse(more.isShowing());
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and the text being checked,
        // trailing space included, sits on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check out this App http://link.example/greetingsapp ", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateLikesOnFacebookWhenOnlineInvitesFriendsAndCancels() {
        Home_Activity home = startApp();
        // Clears anything the start-up left queued, so the first nextStarted below returns the
        // page opened by the like click.
        shadowOf(home).clearNextStartedActivities();
        Dialog rate = openRateDialog(home);
        rate.findViewById(R.id.tvLikeOnfb).performClick();
        assertFalse(rate.isShowing());
        assertEquals("https://www.facebook.com/examplestudio", nextStarted(home).getDataString());

        // With no active network the like click shows a toast instead, and nothing is started,
        // which the null check confirms.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openRateDialog(home).findViewById(R.id.tvLikeOnfb).performClick();
        assertEquals("check your internet connection please", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));

        rate = openRateDialog(home);
        rate.findViewById(R.id.tvInviteFriends).performClick();
        assertFalse(rate.isShowing());
        Intent share = nextStarted(home);
        // The invite goes through the Facebook SDK's activity, and its extras are only checked as
        // text for the store link.
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getExtras().toString().contains("https://play.google.com/store/apps/details?id=suave.eidgreetings"));

        rate = openRateDialog(home);
        rate.findViewById(R.id.tvCancel).performClick();
        assertFalse(rate.isShowing());
        // Cancel only closes the dialog and starts nothing.
        assertNull(nextStarted(home));
    }

    @Test
    public void infoScreenStartsEachLinkAndBackCloses() {
        Home_Activity home = startApp();
        openMore(home).getContentView().findViewById(R.id.tvInfo).performClick();
        // launch turns the intent started by the Info click into a running activity, so its
        // buttons can be clicked.
        Activity info = launch(nextStarted(home));
        assertTrue(info instanceof Info_Activity);

        click(info, R.id.btnFeedback);
        // Feedback is wrapped in a chooser as well, so the mail fields are read from the inner
        // intent.
        Intent mail = nextStarted(info).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Comments & Suggestions - suave.eidgreetings", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        click(info, R.id.btnRate);
        assertEquals("market://details?id=suave.eidgreetings", nextStarted(info).getDataString());
        click(info, R.id.btnSuave);
        assertEquals("http://www.studio.example", nextStarted(info).getDataString());
        click(info, R.id.twt);
        assertEquals("https://twitter.com/examplestudio", nextStarted(info).getDataString());
        click(info, R.id.fb);
        assertEquals("https://www.facebook.com/examplestudio", nextStarted(info).getDataString());

        // With no store app, rating opens the store's web page.
        shadowOf(app).checkActivities(true);
        // With checkActivities(true), starting an intent that nothing resolves throws. The market
        // URI has no resolver here, so registering a browser for the https store URL gives the
        // fallback a target.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=suave.eidgreetings"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(info, R.id.btnRate);
        assertEquals(web.getDataString(), nextStarted(info).getDataString());

        click(info, R.id.btnBack);
        // Back finishes the info activity.
        assertTrue(info.isFinishing());
    }
}
