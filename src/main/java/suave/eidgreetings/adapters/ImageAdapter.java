/*
 * Shows the card assets from Cards.listOfCards as square cells, but decodes each bitmap itself
 * instead of using an image loader. getView first looks in a BitmapCache keyed by list position.
 * On a miss it opens the asset, decodes it synchronously and stores the result. Cell size is half
 * the screen width, read from the Activity the context must be.
 */
package suave.eidgreetings.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

import suave.eidgreetings.R;
import suave.eidgreetings.helper.Cards;
import suave.eidgreetings.util.BitmapCache;

public class ImageAdapter extends BaseAdapter {
    Display mDisplay;
    int Screenwidth;
    Context mContext;
    /**
     * Keyed by adapter position, so the entries stay correct only while the order of
     * Cards.listOfCards does not change.
     */
    private final BitmapCache mMemoryCache;
    LinearLayout.LayoutParams ll;
    LayoutInflater mInflater;

    public ImageAdapter(Context c) {
        mContext = c;
        mMemoryCache = new BitmapCache();
        mDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        mInflater = LayoutInflater.from(mContext);

        // getSize needs API 13 (HONEYCOMB_MR2); older releases use getWidth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            Screenwidth = mDisplay.getWidth();
        } else {
            Point size = new Point();
            mDisplay.getSize(size);
            Screenwidth = size.x;
        }
        // Square cells of half the screen width, rounded down, e.g. 1080 px gives 540 x 540.
        ll = new LinearLayout.LayoutParams((Screenwidth / 2), ((Screenwidth / 2)));
    }

    @Override
    public int getCount() {
        return Cards.listOfCards.size();
    }

    @Override
    public Object getItem(int position) {
        // The item for a position is the position itself, boxed as an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder;

        if (view == null) {
            view = mInflater.inflate(R.layout.item_cards_fragment, null);
            holder = new viewHolder();
            view.setTag(holder);
            holder.iv = (ImageView) view.findViewById(R.id.iv1);

        } else {
            holder = (viewHolder) view.getTag();
        }

        holder.iv.setLayoutParams(ll);
        Bitmap bitmap = null;
        AssetManager mngr = mContext.getAssets();
        // A cache hit skips both the asset read and the decode.
        final Bitmap cachedImage = getBitmapFromMemCache(i);

        // check whether we've cached this bitmap
        if (cachedImage != null) {
            bitmap = cachedImage;
        } else {
            InputStream draw = null;
            try {
                // The card name is used as the asset path as it stands, with no scheme prefix, and
                // the stream is decoded at full size with no sampling.
                draw = mngr.open(Cards.listOfCards.get(i).getCardName());
                bitmap = BitmapFactory.decodeStream(draw);
                draw.close();

            } catch (IOException ignored) {
            }
            // If opening or decoding threw an IOException, bitmap is still null here, and
            // setImageBitmap leaves the cell with no image.
            addBitmapToMemoryCache(i, bitmap);
        }
        holder.iv.setImageBitmap(bitmap);
        return view;
    }

    private void addBitmapToMemoryCache(int imageKey, Bitmap bitmap) {
        // Writes only when the key is absent, so an entry already stored for a position is never
        // replaced.
        if (getBitmapFromMemCache(imageKey) == null) {
            mMemoryCache.put(imageKey, bitmap);
        }
    }

    private Bitmap getBitmapFromMemCache(int imageKey) {
        return mMemoryCache.get(imageKey);
    }

    private static class viewHolder {
        ImageView iv;
    }
}
