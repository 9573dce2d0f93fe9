/*
 * Shows the cards in the shared Cards.listOfCards as swipeable pages, lets the user mark or unmark
 * each card as a favorite, add a typed message, and share a screenshot of the card as a JPEG.
 * onActivityCreated reads the starting position and favorite mode from the arguments, finds its
 * views in the host activity, sets up the pager and starts loading an interstitial ad. The field
 * index holds the current card and is kept in step by page changes and the Next/Previous buttons.
 * changeStateOfBtnFavorite updates both the shared list and the database. Sharing checks the
 * storage permission on API 23 and above, then share captures the parent layout through
 * screenShot, writes it into MediaStore and offers it through a chooser.
 */
package suave.eidgreetings.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.OutputStream;

import suave.eidgreetings.R;
import suave.eidgreetings.helper.Cards;
import suave.eidgreetings.helper.Communicator;
import suave.eidgreetings.helper.Constants;
import suave.eidgreetings.helper.DB_Queries;
import suave.eidgreetings.helper.MLog;

/**
 * One onClick handles the share, favorite, message, Next and Previous controls, switching on the
 * clicked view's id.
 */
public class Preview_Fragment extends Fragment implements View.OnClickListener {
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions option;

    /**
     * Used as the log tag when a page fails to build in MyPagerAdapter.
     */
    private final String TAG = "Preview_Fragment ";
    private InterstitialAd interstitial;
    private LinearLayout LLFavorite, LLWriteMessage, LLShare;
    private ViewPager vpCards;
    private MyPagerAdapter adapter;
    private Button btnPrevious, btnNext;
    /**
     * Position of the shown card in Cards.listOfCards; every favorite action and the Next/Previous
     * visibility rules read it.
     */
    private int index = 0;
    View btnFavorite;
    /**
     * When true, unmarking a favorite also removes the card from the shared list, because the list
     * then holds only favorites.
     */
    private boolean isFromFavorite = false;
    TextView tvMessage, tvLink;
    /**
     * Last text accepted in the message dialog; it refills the dialog when the dialog is opened
     * again.
     */
    private String mMessage = "";

    /**
     * Matched in onRequestPermissionsResult so that only the storage request triggers share.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public Preview_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        option = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.preview_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Constants.isFROM_PREVIOUS = true;

        //Full screen ad
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .build();
        // The SDK is initialized before the load call, and the ad unit id comes from a string
        // resource; loading is asynchronous and reports back through the callback below.
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(requireActivity());
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(requireActivity(), getString(R.string.fulladd_key),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitial reference stays null until
                        // an ad is loaded.
                        interstitial = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no ad to show, so the reference is cleared.
                        interstitial = null;
                    }
                });

        // Views are looked up through the activity rather than rootView, which works because
        // onActivityCreated runs after onCreateView has attached this fragment's layout.
        vpCards = (ViewPager) getActivity().findViewById(R.id.vpCards);
        tvMessage = (TextView) getActivity().findViewById(R.id.tvMessage);

        //Get Data from Parent Activity
        Bundle bundle = getArguments();
        // Defaults to the first card when no arguments are given; getInt also returns 0 when the
        // key is missing.
        int position = 0;
        if (bundle != null) {
            position = bundle.getInt("position");
            isFromFavorite = bundle.getBoolean("isFavoriteClicked");
        }

        LLFavorite = (LinearLayout) getActivity().findViewById(R.id.LLFavorite);
        LLFavorite.setOnClickListener(this);

        btnFavorite = getActivity().findViewById(R.id.btnFavorite);

        LLWriteMessage = (LinearLayout) getActivity().findViewById(R.id.LLWriteMessage);
        LLWriteMessage.setOnClickListener(this);

        LLShare = (LinearLayout) getActivity().findViewById(R.id.LLShare);
        LLShare.setOnClickListener(this);

        btnPrevious = (Button) getActivity().findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(this);

        btnNext = (Button) getActivity().findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        tvLink = (TextView) getActivity().findViewById(R.id.tvLink);

        adapter = new MyPagerAdapter();
        vpCards.setAdapter(adapter);

        // For example, with 5 cards and position 4, Previous is shown and Next is hidden because 4
        // >= 5 - 1.
        index = position;

        if (index == 0) {
            btnPrevious.setVisibility(View.INVISIBLE);
        } else {
            btnPrevious.setVisibility(View.VISIBLE);
        }
        // With an empty list, size - 1 is -1, so Next is hidden for index 0 as well.
        if (index >= Cards.listOfCards.size() - 1) {
            btnNext.setVisibility(View.INVISIBLE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }
        // The listener is registered after this call, so onPageSelected does not run for the first
        // page; instantiateItem sets the starting favorite icon instead.
        vpCards.setCurrentItem(index);
        vpCards.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;

                if (index == 0) {
                    btnPrevious.setVisibility(View.INVISIBLE);
                } else {
                    btnPrevious.setVisibility(View.VISIBLE);
                }
                if (index >= Cards.listOfCards.size() - 1) {
                    btnNext.setVisibility(View.INVISIBLE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                }
                Log.i("testingfave", "Done");
                // Passing false only repaints the favorite icon for the new card, without toggling
                // anything.
                changeStateOfBtnFavorite(index, false);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * With isClick false, this only paints the icon for the card at index. With isClick true, it
     * flips the card's flag between 1 and 0 in both the database and the list. index must be a
     * valid position in Cards.listOfCards, or get throws.
     */
    private void changeStateOfBtnFavorite(int index, boolean isClick) {
        if (Cards.listOfCards.get(index).getIsFavorites() == 1) {
            // Paints the current state first; a click then overrides it with the new state.
            btnFavorite.setBackgroundResource(R.drawable.fav_b_a);
            if (isClick) {
                btnFavorite.setBackgroundResource(R.drawable.fav_b);
                addToFavorites(0, Cards.listOfCards.get(index).getCardId());
                Cards.listOfCards.get(index).setIsFavorites(0);
                if (isFromFavorite) {
                    // After removal, notifyDataSetChanged makes the pager rebuild every page,
                    // because getItemPosition returns POSITION_NONE.
                    Cards.listOfCards.remove(index);
                    adapter.notifyDataSetChanged();
                    if (Cards.listOfCards.size() <= 0) {
                        // When the last favorite is removed there is nothing left to show, so the
                        // screen is closed.
                        getActivity().onBackPressed();
                    }
                }
            }
        } else {
            btnFavorite.setBackgroundResource(R.drawable.fav_b);
            if (isClick) {
                btnFavorite.setBackgroundResource(R.drawable.fav_b_a);
                // Any flag other than 1 is treated as not favorite, so this branch always writes
                // 1.
                addToFavorites(1, Cards.listOfCards.get(index).getCardId());
                Cards.listOfCards.get(index).setIsFavorites(1);
                Toast.makeText(getActivity(), getString(R.string.card_added_to_your_favorite), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Opens a new DB_Queries on each call and stores the 0/1 flag for the card id.
     */
    public void addToFavorites(int isFav, int cardId) {
        DB_Queries _db = new DB_Queries(getActivity());
        _db.addFavoriteCards(isFav, cardId);
    }

    // Declare Communicator
    Communicator communicator;

    // Attach Communicator instance to parent activity
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement Communicator.
        communicator = (Communicator) activity;
    }

    /**
     * Opens a translucent full-screen dialog prefilled with mMessage. Done copies the text into
     * mMessage and onto tvMessage, so it appears on the card and in the shared screenshot. Cancel
     * closes the dialog and keeps the previous message.
     */
    public void dialogWriteMessage() {
        final Dialog dialog = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_write_message);
        Button btnDone = (Button) dialog.findViewById(R.id.btnDoen);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        final EditText etDesccription = (EditText) dialog.findViewById(R.id.etDesccription);

        etDesccription.setText(mMessage);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessage = etDesccription.getText().toString();
                tvMessage.setText(mMessage);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LLShare:
                // Below API 23, storage permission is granted at install time, so sharing can
                // start at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        share();
                    } else {
                        requestPermission();
                    }
                } else {
                    share();
                }
                break;
            case R.id.btnNext:
                // The guard stops at the last card; the pre-increment updates index before the
                // pager moves, and onPageSelected then sets the same value again.
                if (index < Cards.listOfCards.size() - 1) {
                    vpCards.setCurrentItem(++index);
                }
                break;
            case R.id.btnPrevious:
                if (index > 0) {
                    vpCards.setCurrentItem(--index);
                }
                break;
            case R.id.LLFavorite:
                // Guards against an empty list, which favorite mode can produce after removals.
                if (Cards.listOfCards.size() > 0) {
                    changeStateOfBtnFavorite(index, true);
                }
                break;
            case R.id.LLWriteMessage:
                dialogWriteMessage();
                break;

        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // If the user has denied the permission before, only a hint toast is shown and no request
        // is made. Otherwise the system dialog appears and its answer arrives in
        // onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(getContext(),
                    "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.",
                    Toast.LENGTH_LONG).show();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Handling callback
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, is treated as denied.
                boolean writeExternalFile = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writeExternalFile) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                    // Resumes the share that requestPermission put on hold.
                    share();
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                    Toast.makeText(getContext(), "Permission Denied, You cannot use local drive .", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Takes a screenshot, inserts a new MediaStore image row with a title and JPEG type, and
     * writes the bitmap into it at quality 100. The row's content URI is then passed to a chooser
     * so the receiving app can read the image.
     */
    private void share() {
        Bitmap bitmap = screenShot();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outstream = getActivity().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
        } catch (Exception e) {
            // No image was saved, so there is nothing to share.
            System.err.println(e.toString());
            Toast.makeText(getContext(), "The card could not be saved for sharing.", Toast.LENGTH_LONG).show();
            return;
        }
        // EXTRA_STREAM carries the content URI rather than the bytes.
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    // Screenshot
    private Bitmap screenShot() {
        /*---------Hide controls and show the link for the capture------------*/
        viewVisibilty(View.INVISIBLE);
        tvLink.setVisibility(View.VISIBLE);

        RelativeLayout RLparent = (RelativeLayout) getActivity().findViewById(R.id.RLparent);
        RLparent.setDrawingCacheEnabled(true);
        Bitmap b = RLparent.getDrawingCache();

        /*---------Restore controls and hide the link------------*/
        viewVisibilty(View.VISIBLE);
        tvLink.setVisibility(View.INVISIBLE);
        return b;
    }

    /**
     * Applies the given visibility to the button bar and overlay. Next and Previous still follow
     * the end-of-list rule, so on card 0 restoring VISIBLE leaves Previous hidden.
     */
    private void viewVisibilty(int visibility) {
        LinearLayout LLButtons = (LinearLayout) getActivity().findViewById(R.id.LLButtons);
        LLButtons.setVisibility(visibility);
        View vLine = getActivity().findViewById(R.id.vOverLay);
        vLine.setVisibility(visibility);
        // Previous stays hidden on the first card and Next on the last.
        btnNext.setVisibility(index >= Cards.listOfCards.size() - 1 ? View.INVISIBLE : visibility);
        btnPrevious.setVisibility(index == 0 ? View.INVISIBLE : visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * Each page is a bare ImageView that loads its card from assets through Universal Image
     * Loader, with memory and disc caching and EXIF orientation applied.
     */
    private class MyPagerAdapter extends PagerAdapter {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).build();
        int _width, _height;

        /**
         * Measures the screen once for the page width: before API 18 through the older
         * getWidth/getHeight, and from API 18 through getSize.
         */
        public MyPagerAdapter() {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                _width = display.getWidth();
                _height = display.getHeight();
            } else {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                _width = point.x;
                _height = point.y;
            }
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so removals in changeStateOfBtnFavorite show up
            // once notifyDataSetChanged is called.
            return Cards.listOfCards.size();
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            // Builds the page at position, sets it to full screen width and content height, and
            // adds it to the pager. It then repaints the favorite icon for index, the shown card,
            // because the pager also builds neighbouring pages. Any exception is logged, and the
            // ImageView is still returned.
            final ImageView imageView = new ImageView(getActivity());
            try {
                final String cardName = Cards.listOfCards.get(position).getCardName();
                imageLoader.displayImage("assets://" + cardName, imageView, options);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(_width, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((ViewPager) collection).addView(imageView, 0);
                changeStateOfBtnFavorite(index, false);
            } catch (Exception e) {
                new MLog(TAG).e(TAG, "instantiateItem..." + e);
            }

            return imageView;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager discard and rebuild every page on notifyDataSetChanged, so positions
            // stay correct after a card is removed.
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager has no adapter state to restore.
            return null;
        }
    }
}
