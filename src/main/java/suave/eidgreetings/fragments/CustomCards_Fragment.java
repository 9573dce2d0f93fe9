/*
 * Shows a grid of custom card templates that animate in from the bottom, and opens
 * CustomCards_Activity with the tapped position. The grid is filled by CustomCardAdapter. The
 * inner ImageAdapter is a separate adapter that lays out the eleven background drawables in
 * bagroundResourceIds as square cells half the screen width. The host activity must implement
 * Communicator, which is cast on attach.
 */
package suave.eidgreetings.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import suave.eidgreetings.CustomCards_Activity;
import suave.eidgreetings.Home_Activity;
import suave.eidgreetings.R;
import suave.eidgreetings.adapters.CustomCardAdapter;
import suave.eidgreetings.helper.Communicator;
import suave.eidgreetings.helper.Constants;

public class CustomCards_Fragment extends Fragment {
	Communicator communicator;
	GridView gvCards;
	private String TAG = "Cards_Fragment ";
	boolean isFromFavorite = false;
	/**
	 * Eleven drawables; ImageAdapter uses positions 0 to 10 to index this array directly.
	 */
	public int[] bagroundResourceIds = { R.drawable.b_1, R.drawable.b_2,
			R.drawable.b_3, R.drawable.b_4, R.drawable.b_5, R.drawable.b_6,
			R.drawable.b_7, R.drawable.b_8, R.drawable.b_9, R.drawable.b_10,
			R.drawable.b_11 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the cards_fragment layout, so the grid id gvCards is the same one Cards_Fragment
		// uses.
		View v = inflater.inflate(R.layout.cards_fragment, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Home_Activity.hideKeyboard(getActivity());
		Constants.isFROM_PREVIOUS = false;

		gvCards = (GridView) getActivity().findViewById(R.id.gvCards);

		CustomCardAdapter adapter = new CustomCardAdapter(getActivity());
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				adapter);

		swingBottomInAnimationAdapter.setAbsListView(gvCards);

		swingBottomInAnimationAdapter.getViewAnimator()
				.setInitialDelayMillis(100);

		gvCards.setAdapter(swingBottomInAnimationAdapter);
		gvCards.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The tapped position goes to the new activity as the "position" extra; nothing is
				// pushed onto Home_Activity.fragmentStack because a separate activity is started
				// rather than a fragment swapped in.
				Intent i = new Intent(getActivity(),
						CustomCards_Activity.class);
				i.putExtra("position", position);
				startActivity(i);

			}

		});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		communicator = (Communicator) activity;
	}

	private static class viewHolder {
		ImageView iv;
	}

	public class ImageAdapter extends BaseAdapter {
		int Screenwidth;
		/**
		 * Field initializers run before the constructor body, so mDisplay is ready for the width
		 * calculation there; because it calls getActivity(), the adapter has to be built while the
		 * fragment is attached.
		 */
		Display mDisplay = getActivity().getWindowManager()
				.getDefaultDisplay();
		Context mContext;
		LayoutInflater mInflater;
		LinearLayout.LayoutParams layoutParams;

		ImageLoader imageLoader;
		DisplayImageOptions option;

		public ImageAdapter(Context context) {
			// The image loader is the library singleton; the options show the same transparent
			// drawable while loading, on failure and for an empty URI, and cache loaded images in
			// memory and on disk.
			imageLoader = ImageLoader.getInstance(); // Get singleton
														// instance
			option = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.transparent)
					.showImageOnLoading(R.drawable.transparent)
					.showImageOnFail(R.drawable.transparent)
					.showImageForEmptyUri(R.drawable.transparent)
					.cacheInMemory(true).cacheOnDisc(true).build();
			mContext = context;
			mInflater = LayoutInflater.from(mContext);

			// Display.getWidth is used only below API level 13, where getSize is not available.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
				Screenwidth = mDisplay.getWidth();
			} else {
				Point size = new Point();
				mDisplay.getSize(size);
				Screenwidth = size.x;
			}

			// Cells are square at half the screen width, so two fill a row: a screen 1080 pixels
			// wide gives cells of 540 by 540.
			layoutParams = new LinearLayout.LayoutParams(Screenwidth / 2,
					Screenwidth / 2);

		}

		public int getCount() {
			return bagroundResourceIds.length;
		}

		public Object getItem(int position) {
			// getItem returns null; the item for a position is its entry in bagroundResourceIds.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_cards_fragment,
						null);
				holder = new viewHolder();
				convertView.setTag(holder);
				holder.iv = (ImageView) convertView.findViewById(R.id.iv1);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			// The layout params are applied on every bind, and the drawable for the position is
			// set as the view's background rather than its image source.
			holder.iv.setLayoutParams(layoutParams);

			holder.iv.setBackgroundResource(bagroundResourceIds[position]);

			return convertView;
		}

	}

}
