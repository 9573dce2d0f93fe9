package suave.eidgreetings.util;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Bitmaps by int key: get gives null for a missing key, and a null value may be stored.
 */
public class BitmapCache extends SparseArray<Bitmap> {
}
