/*
 * Lists card categories with a search box that filters them by name, and opens Cards_Fragment for
 * the tapped category. Categories live in the shared static CardCategores.listOfCardCategores,
 * which is loaded from the database only when empty. The adapter reads the field tempArrayList on
 * every call, so each time the field is replaced with a sorted or filtered copy, the next layout
 * shows that copy. Tapping a row stores the category's GC id in Home_Activity.mGCID, pushes a
 * NavigationController onto Home_Activity.fragmentStack and hands the new fragment to the host
 * through Communicator.
 */
package suave.eidgreetings.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import suave.eidgreetings.Home_Activity;
import suave.eidgreetings.R;
import suave.eidgreetings.helper.CardCategores;
import suave.eidgreetings.helper.Communicator;
import suave.eidgreetings.helper.Constants;
import suave.eidgreetings.helper.DB_Queries;
import suave.eidgreetings.helper.FromFragment;
import suave.eidgreetings.helper.NavigationController;

public class Category_Fragment extends Fragment {
	private String TAG = "Category_fragment ";
	Communicator communicator;
	ListView lvCategory;
	Context mContext;
	/**
	 * Holds the rows currently shown; the search watcher and the sort at setup replace or refill
	 * it, and both the row adapter and the click handler index into it.
	 */
	ArrayList<CardCategores> tempArrayList = new ArrayList<CardCategores>();
	EditText etSearch;
	EfficientAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.category_fragment, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mContext = getActivity();
		Constants.isFROM_PREVIOUS = false;
		lvCategory = (ListView) getActivity().findViewById(
				R.id.lvCategory);
		etSearch = (EditText) getActivity().findViewById(
				R.id.etSearch);
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Matching is a case-insensitive substring test: typing "DA" keeps a category
				// named "Ramadan" because "ramadan" contains "da". A name shorter than the query
				// can never match, so it is skipped early.
				int textlength = s.length();
				if (textlength > 0) {
					tempArrayList.clear();
					for (CardCategores category : CardCategores.listOfCardCategores) {
						if (textlength <= category.getCategoryName().length()) {
							if (category
									.getCategoryName()
									.toLowerCase()
									.contains(
											s.toString()
													.toLowerCase())) {
								tempArrayList.add(category);
							}
						}
					}
				} else {
					// Clearing the box restores an unsorted copy of the full list, not the sorted
					// copy built at setup.
					tempArrayList.clear();
					tempArrayList = (ArrayList<CardCategores>) CardCategores.listOfCardCategores
							.clone();
				}
				// A fresh adapter is set on every keystroke so the list is rebuilt from the new
				// tempArrayList.
				adapter = new EfficientAdapter(getActivity());
				lvCategory.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		adapter = new EfficientAdapter(mContext);
		lvCategory.setAdapter(adapter);
		lvCategory.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// creating object of Cards_Fragment
				NavigationController currentNC = new NavigationController(FromFragment.CATEGORY_FRAGMENT, new Bundle());
				Home_Activity.fragmentStack.push(currentNC);
				Cards_Fragment cardsFragment = new Cards_Fragment();
				Bundle bundle = new Bundle();
				// Here position indexes the filtered list, so the id comes from the row the user
				// sees. It must be stored before Cards_Fragment reads mGCID while it sets itself
				// up.
				Home_Activity.mGCID = tempArrayList.get(position).getGCId();
				bundle.putBoolean("isFavoriteClicked", false);
				// With these flags Cards_Fragment loads this category's cards rather than
				// favourites and reports CATEGORY_CARDS_FRAGMENT as its source.
				bundle.putBoolean("isFromCategory", true);
				FromFragment fromFragment = FromFragment.CATEGORY_FRAGMENT;
				communicator.updateUI(bundle, cardsFragment,fromFragment);
			}

		});

		// The category list is static and outlives this screen, so the database is queried only
		// while it is still empty.
		if (CardCategores.listOfCardCategores.size() <= 0) {
			DB_Queries dbq = new DB_Queries(mContext);
			dbq.getCategories();
			tempArrayList = (ArrayList<CardCategores>) CardCategores.listOfCardCategores
					.clone();
			adapter.notifyDataSetChanged();
		}
		// Replaces tempArrayList with a new copy of all categories sorted by name ignoring case;
		// the assignment inside the call runs before sorting, so the copy is what gets sorted and
		// shown first.
		Collections.sort(
				tempArrayList = (ArrayList<CardCategores>) CardCategores.listOfCardCategores
						.clone(), new Comparator<CardCategores>() {
					@Override
					public int compare(CardCategores arg0, CardCategores arg1) {
						return arg0
								.getCategoryName()
								.compareToIgnoreCase(
										arg1.getCategoryName());
					}
				});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		communicator = (Communicator) activity;
	}

	/**
	 * Caches the two row text views on each recycled row view through its tag.
	 */
	public static class viewHolder {
		TextView tvCategory;
		TextView tvTotalCards;
	}

	private class EfficientAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			inflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is the number of categories in
		 * tempArrayList.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			return tempArrayList.size();
		}

		/**
		 * Returns the index as the item.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			// Returns the position itself, not the category; callers read tempArrayList directly.
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder holder;

			// Only inflate a new View when there is no view to reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_list_category,
						null);

				holder = new viewHolder();
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}

			CardCategores category = tempArrayList.get(position);

			// The text views are looked up again on every bind, even for recycled rows, so the
			// holder is refreshed each time.
			holder.tvCategory = (TextView) convertView
					.findViewById(R.id.tvCategory);
			holder.tvTotalCards = (TextView) convertView
					.findViewById(R.id.tvTotalCards);
			holder.tvCategory.setText(category.getCategoryName());
			// Shows the size of the category's card list, turned into text by joining it with an
			// empty string, so setText gets a CharSequence rather than an int resource id.
			holder.tvTotalCards.setText(category.getListOfCards().size() + "");

			return convertView;
		}
	}
}
