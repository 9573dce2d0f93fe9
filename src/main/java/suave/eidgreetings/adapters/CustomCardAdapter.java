/*
 * Fills a grid with square cells, one for each background drawable in a fixed static array, and
 * loads them through the Universal Image Loader. It is set up in the same way as the card adapter:
 * the constructor configures the loader singleton with white placeholders, disc and memory caching
 * and a fade-in, and it sizes cells to half the screen width. The difference is the source: each
 * position maps straight to a drawable resource id in bagroundResourceIds. The context must be an
 * Activity, because the constructor casts it to reach the window manager.
 */
package suave.eidgreetings.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import suave.eidgreetings.R;

public class CustomCardAdapter extends BaseAdapter {
    Context mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The eleven background drawables in display order; getCount and getView index this public
     * static array directly, so position n shows entry n, and any other class that reads it gets
     * the same order.
     */
    public static int[] bagroundResourceIds = {R.drawable.b_1, R.drawable.b_2, R.drawable.b_3, R.drawable.b_4, R.drawable.b_5, R.drawable.b_6, R.drawable.b_7, R.drawable.b_8,
            R.drawable.b_9, R.drawable.b_10, R.drawable.b_11};
    private LayoutInflater inflater;
    DisplayImageOptions options;
    Display mDisplay;
    int Screenwidth;
    LinearLayout.LayoutParams ll;

    public CustomCardAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // Loading, empty and failed images show white; images are cached on disc and in memory,
        // decoded as RGB_565 (2 bytes per pixel, no alpha), and faded in over 500 ms only when
        // they come from disc or memory.
        options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.color.white) // resource or drawable
                .showImageForEmptyUri(R.color.white) // resource or drawable
                .showImageOnFail(R.color.white) // resource or drawable
                .cacheOnDisc(true).cacheInMemory(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(500, false, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The disc cache is limited to 104857600 bytes (100 MiB); the weak memory cache lets
        // bitmaps be garbage collected under memory pressure.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).memoryCache(new WeakMemoryCache()).discCacheSize(104857600).build();
        imageLoader.init(config);
        mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        // API 13 (HONEYCOMB_MR2) added Display.getSize; earlier versions only offer getWidth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            Screenwidth = mDisplay.getWidth();
        } else {
            Point size = new Point();
            mDisplay.getSize(size);
            Screenwidth = size.x;
        }
        // Half the screen width on both sides, rounded down: a 720 px screen gives 360 x 360
        // cells.
        ll = new LinearLayout.LayoutParams((Screenwidth / 2), ((Screenwidth / 2)));
    }

    @Override
    public int getCount() {
        // The grid length is tied to the array, so adding a drawable to the array adds a cell with
        // no other change.
        return bagroundResourceIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomCardAdapter.viewHolder holder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_cards_fragment, null);
            holder = new viewHolder();
            // Tagging the holder lets recycled views reuse the ImageView found here.
            convertView.setTag(holder);

            holder.iv = (ImageView) convertView.findViewById(R.id.iv1);

        } else {
            holder = (CustomCardAdapter.viewHolder) convertView.getTag();
        }

        // Set on every bind so new and recycled cells keep the same square size.
        holder.iv.setLayoutParams(ll);
        imageLoader.displayImage("drawable://" + bagroundResourceIds[position], holder.iv, options);
        return convertView;
    }

    private static class viewHolder {
        ImageView iv;
    }
}
