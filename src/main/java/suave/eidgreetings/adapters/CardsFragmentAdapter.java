/*
 * Supplies square grid cells that each show one card image from the app's assets, one cell per
 * entry in the shared Cards.listOfCards. The constructor sets up the Universal Image Loader
 * singleton with caching and fade-in options, then works out a cell size of half the screen width.
 * getView reuses row views through a holder and hands each ImageView to the loader, which fills it
 * from the asset named by the card. The context passed in must be an Activity, because the
 * constructor casts it to read the display from its window manager.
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
import suave.eidgreetings.helper.Cards;

public class CardsFragmentAdapter extends BaseAdapter {
    Context mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    DisplayImageOptions options;
    Display mDisplay;
    int Screenwidth;
    LinearLayout.LayoutParams ll;

    public CardsFragmentAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // Loading, empty and failed images all show plain white; images are cached on disc and in
        // memory and decoded as RGB_565, which uses 2 bytes per pixel and has no alpha; they fade
        // in over 500 ms when they come from disc or memory, but not from the network.
        options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.color.white) // resource or drawable
                .showImageForEmptyUri(R.color.white) // resource or drawable
                .showImageOnFail(R.color.white) // resource or drawable
                .cacheOnDisc(true).cacheInMemory(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(500, false, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The disc cache is capped at 104857600 bytes (100 MiB); the weak memory cache lets the
        // garbage collector reclaim bitmaps when memory runs low.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).memoryCache(new WeakMemoryCache()).discCacheSize(104857600).build();
        imageLoader.init(config);
        mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Display.getSize only exists from API 13 (HONEYCOMB_MR2), so older devices fall back to
        // getWidth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            Screenwidth = mDisplay.getWidth();
        } else {
            Point size = new Point();
            mDisplay.getSize(size);
            Screenwidth = size.x;
        }
        // Square cell of half the screen width, with integer division: a 1080 px screen gives 540
        // x 540, and a 1081 px screen also gives 540 x 540.
        ll = new LinearLayout.LayoutParams((Screenwidth / 2), ((Screenwidth / 2)));
    }

    @Override
    public int getCount() {
        // Each card in the shared static list becomes one cell, so an empty list gives an empty
        // grid.
        return Cards.listOfCards.size();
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
        CardsFragmentAdapter.viewHolder holder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_cards_fragment, null);
            holder = new viewHolder();
            // The holder is stored as the view's tag so a recycled convertView can skip the
            // findViewById lookup.
            convertView.setTag(holder);

            holder.iv = (ImageView) convertView.findViewById(R.id.iv1);

        } else {
            holder = (CardsFragmentAdapter.viewHolder) convertView.getTag();
        }

        // Applied on every bind, for new and recycled views alike, so every cell keeps the same
        // square size.
        holder.iv.setLayoutParams(ll);
        imageLoader.displayImage("assets://" + Cards.listOfCards.get(position).getCardName(), holder.iv, options);
        return convertView;
    }

    private static class viewHolder {
        ImageView iv;
    }
}
