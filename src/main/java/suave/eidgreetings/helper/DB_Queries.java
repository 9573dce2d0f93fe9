/*
 * Reads and updates the greeting-card database through DBHelper. Each public query first calls
 * createDatabase, which copies the bundled database file into place only if it is missing, then
 * open, then runs SQL against the GreetingCategories or Cards tables and turns rows into Cards
 * objects. getCategories fills the shared static CardCategores.listOfCardCategores and fetches
 * each category's cards through getCardsList inside its loop. addFavoriteCards writes the
 * Favorites value that getFavoriteCards filters on.
 */
package suave.eidgreetings.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class DB_Queries {
    private final Context mContext;
    private DBHelper mDbHelper;
    /**
     * Set only by open(), so every query must run after open() has succeeded.
     */
    private SQLiteDatabase mDb;

    protected static final String TAG = "DB_Queries ";
    /**
     * The logger is built with TAG and its methods are called with TAG again, so mLog.e(TAG, "x")
     * logs under the tag "DB_Queries  DB_Queries " with the text " x".
     */
    MLog mLog = new MLog(TAG);

    public DB_Queries(Context context) {
        this.mContext = context;
        mDbHelper = new DBHelper(mContext);
    }

    /**
     * Copies the bundled database into place if it is missing.
     *
     * @throws SQLException
     */
    public DB_Queries createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException e) {
            mLog.e(TAG, e.toString() + "  UnableToCreateDatabase");
            // Error is unchecked, so a failed copy reaches callers without any declared exception.
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public DB_Queries open() throws SQLException {
        try {
            // openDataBase opens the copied file directly and creates it if absent. close() then
            // shuts that handle and the helper's own, and getReadableDatabase reopens the same
            // file through SQLiteOpenHelper, whose empty onCreate and onUpgrade leave the copied
            // tables untouched.
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException sqle) {
            mLog.e(TAG, "open >>" + sqle.toString());
            throw sqle;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    /*///////////////////////////////////////////////////////////////////////////////////////////////
    Get Categories Name ID
    *////////////////////////////////////////////////////////////////////////////////////////////*/
    public void getCategories() {
        // Makes sure the file exists and is open before mDb is used below.
        createDatabase();
        open();
        Cursor cursor;

        try {
            cursor = mDb.rawQuery("SELECT * FROM GreetingCategories", null);

        } catch (Exception e) {

            cursor = mDb.rawQuery("SELECT * FROM GreetingCategories", null);

        }
        int GCid = cursor.getColumnIndex("GCId");
        int GCName = cursor.getColumnIndex("GCName");
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            // Each category row triggers its own getCardsList query for that GCId, so the entry
            // carries that category's cards. Rows are appended, and the static list is never
            // cleared here.
            CardCategores.listOfCardCategores.add(new CardCategores(cursor.getInt(GCid), cursor.getString(GCName),
                    getCardsList(cursor.getInt(GCid))));

        }
        cursor.close();
        // Closes the helper only after all categories and their cards have been read.
        close();
    }

    /*///////////////////////////////////////////////////////////////////////////////////////////////
    Get All Categories  Cards ID, Name, Favorites
    *////////////////////////////////////////////////////////////////////////////////////////////*/
    public ArrayList<Cards> getCardsList(int GCid) {
        createDatabase();
        open();
        Cursor cursor = null;

        try {
            // A GCid of 0 selects every card. Any other value, for example 3, keeps only rows
            // whose GCId equals "3".
            if (GCid == 0) {
                cursor = mDb.rawQuery("SELECT * FROM Cards", null);
            } else {
                cursor = mDb.query("Cards", new String[]{"CardId", "CardName", "Favorites"},
                        "GCId" + "=\"" + GCid + "\""
                        , null, null, null, null);

            }

        } catch (Exception e) {
            mLog.e(TAG + "getCardsList", "Exception" + e);
        }
        // Columns are looked up by name, so these reads work whichever SELECT branch ran.
        int id = cursor.getColumnIndex("CardId");
        int name = cursor.getColumnIndex("CardName");
        int fav = cursor.getColumnIndex("Favorites");
        ArrayList<Cards> cardsArrayList = new ArrayList<>();
        // Walks positions 0 to getCount()-1, building one Cards per row in query order.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            cardsArrayList.add(new Cards(cursor.getInt(id), cursor.getString(name), cursor.getInt(fav)));
        }
        cursor.close();
        return cardsArrayList;

    }

    /*///////////////////////////////////////////////////////////////////////////////////////////////
    Get Favorites   Cards ID, Name, Favorites
    *////////////////////////////////////////////////////////////////////////////////////////////*/

    public ArrayList<Cards> getFavoriteCards() {
        createDatabase();
        open();
        Cursor cursor;

        try {

            // Only rows whose Favorites value matches '1' come back.
            cursor = mDb.rawQuery("SELECT * FROM Cards WHERE Favorites = \'1\'", null);

        } catch (Exception e) {

            cursor = mDb.rawQuery("SELECT CardId, CardName, Favorites FROM Cards WHERE Favorites = \'1\'", null);

        }
        int id = cursor.getColumnIndex("CardId");
        int name = cursor.getColumnIndex("CardName");
        int fav = cursor.getColumnIndex("Favorites");
        ArrayList<Cards> cardsArrayList = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            cardsArrayList.add(new Cards(cursor.getInt(id), cursor.getString(name), cursor.getInt(fav)));
        }
        cursor.close();
        return cardsArrayList;

    }

    /*///////////////////////////////////////////////////////////////////////////////////////////////
    Add/Remove Favorites From Cards ID, Favorites
    *////////////////////////////////////////////////////////////////////////////////////////////*/


    public void addFavoriteCards(int Fav, int id) {
        createDatabase();
        open();

        try {

            ContentValues values = new ContentValues();
            values.put("Favorites", Fav);
            Log.i("testingfav", "Fav: " + Fav + " ID: " + id);
            // Writes Fav into the row whose CardId is id. For example, addFavoriteCards(0, 7) sets
            // card 7's Favorites to 0, so getFavoriteCards no longer returns it.
            mDb.update("Cards", values, " CardId = " + "'" + id + "'", null);

        } catch (Exception e) {

            mLog.e(TAG + "addToFavorites", "Exception 2..." + e);
        }

        // The helper is closed after each update, so the next call reopens it through
        // createDatabase and open.
        close();
    }
}
