/*
 * Builds square cells of half the screen width, using the same holder recycling and position-keyed
 * BitmapCache pattern as ImageAdapter. getCount returns 0, so a list backed by it shows no rows.
 * In getView, every position reads and writes cache key 0 and decodes resource id 0, so all cells
 * would share one bitmap. The context must be an Activity, because the constructor reads the
 * display through it.
 */
package suave.eidgreetings.adapters;

import android.app.Activity;
import android.content.Context;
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

import suave.eidgreetings.R;
import suave.eidgreetings.util.BitmapCache;

public class ImageAdapter1 extends BaseAdapter {
    Display mDisplay;
    int Screenwidth;
    Context mContext;
    private final BitmapCache mMemoryCache;
    LinearLayout.LayoutParams ll;
    LayoutInflater mInflater;

    public ImageAdapter1(Context c) {
        mContext = c;
        mMemoryCache = new BitmapCache();
        mDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        mInflater = LayoutInflater.from(mContext);

        // Display.getSize exists only from API 13 (HONEYCOMB_MR2), so older devices use getWidth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            Screenwidth = mDisplay.getWidth();
        } else {
            Point size = new Point();
            mDisplay.getSize(size);
            Screenwidth = size.x;
        }
        // Half the screen width, rounded down, for both width and height: 1080 px gives 540 x 540.
        ll = new LinearLayout.LayoutParams((Screenwidth / 2), ((Screenwidth / 2)));
    }

    @Override
    public int getCount() {
        // With a count of zero, an AdapterView never asks this adapter for a view.
        return 0;
    }

    @Override
    public Object getItem(int position) {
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
        Bitmap bitmap;
        // The key is the constant 0, not the position, so once a bitmap is stored every cell gets
        // that same bitmap.
        final Bitmap cachedImage = getBitmapFromMemCache(0);

        // check whether we've cached this bitmap
        if (cachedImage != null) {
            bitmap = cachedImage;
        } else {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), 0);
            addBitmapToMemoryCache(0, bitmap);
        }
        holder.iv.setImageBitmap(bitmap);
        return view;
    }

    private void addBitmapToMemoryCache(int imageKey, Bitmap bitmap) {
        // Stores only when nothing is cached under the key, so the first bitmap stored for key 0
        // stays.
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
