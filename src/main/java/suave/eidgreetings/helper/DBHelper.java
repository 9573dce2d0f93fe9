package suave.eidgreetings.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt SQLite file from assets instead of building a schema, so onCreate and onUpgrade
 * stay empty.
 */
public class DBHelper extends SQLiteOpenHelper {

    public static String DB_PATH = "";
    private SQLiteDatabase myDataBase;
    private static String DB_NAME = "eidGreetings1.sqlite";
    private final Context myContext;
    long[] GCids;
    String[] categoryNames = {"Gullu Butt", "Hari Raya", "Idul Fitri"};
    String[] cardNames = {"Gullu Butt", "Hari Raya", "Idul Fitri"};

    public DBHelper(Context context) {
        // Raising version 400007 only triggers the empty onUpgrade; an existing file is never
        // recopied, because the copy runs only when the file is missing.
        super(context, DB_NAME, null, 400007);

        // One slot per category name, three here.
        GCids = new long[categoryNames.length];
        // This is a static path rewritten by every constructor, so all instances share it. The
        // file always lives at DB_PATH + DB_NAME.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        this.myContext = context;
    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            // do nothing - database already exist
        } else {
            // By calling this method and empty database will be created into
            // the default system path of your application so we are gonna be
            // able to overwrite that database with our database.
            this.getReadableDatabase();
            // Release the helper's handle before the file underneath it is overwritten.
            this.close();
            try {
                copyDataBase();
                Log.i("testingList", "createDatabase database created");
            } catch (IOException e) {
                // A failed copy surfaces as an Error, not an IOException, so IOException handlers
                // in callers do not see it.
                throw new Error("ErrorCopyingDataBase");
            }
        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each time
     * you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        // Checks only that the file exists; its contents and version are not compared.
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read reports end of stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public boolean openDataBase() throws SQLiteException {
        String myPath = DB_PATH + DB_NAME;
        // Opens the file directly, outside the helper's version handling; CREATE_IF_NECESSARY
        // makes an empty file if none is there.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        return myDataBase != null;
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened handle as well as the helper's own one.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws.
     */
    private long insertCategory(SQLiteDatabase database, String category) {
        long GCid = -1;
        try {
            ContentValues categoryValues = new ContentValues();
            categoryValues.put("GCName", category);
            GCid = database.insert("GreetingCategories", null, categoryValues);
        } catch (SQLException e) {
            e.printStackTrace();

        }
        Log.i("DBHelper", "insertCategory id = " + GCid);
        return GCid;
    }

    /**
     * The row id is only logged; a failure shows as -1 in the log and is not reported to the
     * caller.
     */
    private void insertCards(SQLiteDatabase database, String cardName, long GCid) {
        long Cardid = -1;
        try {
            ContentValues cardValues = new ContentValues();
            cardValues.put("CardName", cardName);
            cardValues.put("GCId", GCid);
            Cardid = database.insert("Cards", null, cardValues);
        } catch (SQLException e) {
            e.printStackTrace();

        }
        Log.i("DBHelper", "insertCards id = " + Cardid);

    }
}
