/*
 * Browses Home with the card data it starts with: the sorted, searchable Categories list,
 * Favourites, the pager preview with its buttons and message dialog, sharing behind a permission
 * prompt, and Back through each screen. The helpers read lists and the grid into strings so whole
 * contents compare at once.
 */
package suave.eidgreetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import suave.eidgreetings.helper.Cards;
import suave.eidgreetings.helper.DB_Queries;

/** Home's grid, the Categories and Favourites tabs, the preview and Back through them. */
public class BrowseTest extends AppTest {

    private static List<String> categoryRows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no view to reuse inflates a new row, so every row is read even if the
            // list has not laid it out.
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvCategory)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvTotalCards)).getText());
        }
        return rows;
    }

    private static List<String> shownCards(Home_Activity home) {
        GridView grid = home.findViewById(R.id.gvCards);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The grid's count sets how many names are read from Cards.listOfCards.
            names.add(Cards.listOfCards.get(i).getCardName());
        }
        return names;
    }

    private static void openCard(Home_Activity home, int position) {
        GridView grid = home.findViewById(R.id.gvCards);
        grid.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void categoriesAreSortedWithCountsFilterAndOpenOnlyTheirCards() {
        Home_Activity home = startApp();
        click(home, R.id.btnCategory);
        ListView list = home.findViewById(R.id.lvCategory);
        // Rows read name then count, e.g. "Hari Raya 2", sorted by name.
        assertEquals(Arrays.asList("Gullu Butt 3", "Hari Raya 2", "Idul Fitri 2"), categoryRows(list));

        EditText search = home.findViewById(R.id.etSearch);
        // Filtering ignores case: "RAYA" keeps Hari Raya, empty text brings back all three, and
        // "ul" matches Gullu Butt and Idul Fitri.
        search.setText("RAYA");
        assertEquals(Arrays.asList("Hari Raya 2"), categoryRows(list));
        search.setText("");
        assertEquals(3, categoryRows(list).size());
        search.setText("ul");
        assertEquals(2, categoryRows(list).size());
        search.setText("raya");

        // With "raya" still typed, row 0 is Hari Raya, so only its two cards show.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals(Arrays.asList("card_3.png", "card_6.png"), shownCards(home));
    }

    @Test
    public void favouritesShowNewestFirstOrTheNoCardsText() {
        Home_Activity home = startApp();
        click(home, R.id.btnFavorite1);
        TextView noCards = home.findViewById(R.id.tvNoCards);
        assertTrue(shown(noCards));
        assertEquals("No favourite cards yet", noCards.getText().toString());

        // Card 5 is added after card 2 yet must come first, and tapping the tab again reloads the
        // list.
        new DB_Queries(home).addFavoriteCards(1, 2);
        new DB_Queries(home).addFavoriteCards(1, 5);
        click(home, R.id.btnFavorite1);
        assertEquals(Arrays.asList("card_5.png", "card_2.png"), shownCards(home));
        assertFalse(shown(home.findViewById(R.id.tvNoCards)));
    }

    @Test
    public void previewMovesMarksFavouritesAndWritesTheMessage() {
        Home_Activity home = startApp();
        openCard(home, 5);
        ViewPager pager = home.findViewById(R.id.vpCards);
        // The pager opens at the tapped position; position 6 is the last of seven cards, so Next
        // hides there.
        assertEquals(5, pager.getCurrentItem());
        click(home, R.id.btnNext);
        assertEquals(6, pager.getCurrentItem());
        assertFalse(shown(home.findViewById(R.id.btnNext)));
        click(home, R.id.btnPrevious);
        click(home, R.id.btnPrevious);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(shown(home.findViewById(R.id.btnNext)));

        click(home, R.id.LLFavorite);
        assertEquals("Card added to your favourites", ShadowToast.getTextOfLatestToast());
        // The page at position 4 holds card id 5; a second tap on the same button removes it
        // again.
        assertEquals(5, new DB_Queries(home).getFavoriteCards().get(0).getCardId());
        click(home, R.id.LLFavorite);
        assertTrue(new DB_Queries(home).getFavoriteCards().isEmpty());

        click(home, R.id.LLWriteMessage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDesccription)).setText("Eid Mubarak");
        dialog.findViewById(R.id.btnDoen).performClick();
        TextView message = home.findViewById(R.id.tvMessage);
        assertEquals("Eid Mubarak", message.getText().toString());
        // Cancel keeps the earlier message although the dialog's text was changed.
        click(home, R.id.LLWriteMessage);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDesccription)).setText("changed");
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals("Eid Mubarak", message.getText().toString());
    }

    @Test
    public void shareAsksForStoragePermissionThenSendsTheCardImage() {
        Home_Activity home = startApp();
        // Home opens a permission request at start; refusing it shows that Share asks again and
        // goes on once granted.
        answerPermissions(home, false);
        openCard(home, 0);
        click(home, R.id.LLShare);
        answerPermissions(home, true);

        // Sharing opens a chooser around an ACTION_SEND of a JPEG with its stream extra set.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backFollowsTheStackThroughEachScreenAndLeavesFromHome() {
        Home_Activity home = startApp();
        click(home, R.id.btnCategory);
        ListView list = home.findViewById(R.id.lvCategory);
        list.performItemClick(null, 0, 0);
        idle();
        // Row 0 of the unfiltered list is Gullu Butt, with three cards.
        assertEquals(3, shownCards(home).size());
        home.onBackPressed();
        idle();
        // One Back returns to the category list and the next to the full grid with the Home tab's
        // line shown.
        assertNotNull(home.findViewById(R.id.lvCategory));
        home.onBackPressed();
        idle();
        assertEquals(7, shownCards(home).size());
        assertTrue(shown(home.findViewById(R.id.lineViewHome)));

        new DB_Queries(home).addFavoriteCards(1, 3);
        click(home, R.id.btnFavorite1);
        openCard(home, 0);
        // Unfavouriting the only favourite from its preview leaves the Favourites tab with its
        // no-cards text, and the app stays open.
        click(home, R.id.LLFavorite);
        idle();
        assertTrue(shown(home.findViewById(R.id.tvNoCards)));
        assertTrue(shown(home.findViewById(R.id.lineVieFavorite)));
        assertFalse(home.isFinishing());

        click(home, R.id.btnHome);
        // Back from the Home tab finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
