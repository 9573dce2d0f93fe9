/*
 * Shows a grid of greeting cards, taken either from favourites or from the category whose id is in
 * Home_Activity.mGCID, as the argument flags choose. The shared static Cards.listOfCards is
 * cleared and refilled before the grid adapter is built. Tapping a card pushes a
 * NavigationController onto Home_Activity.fragmentStack and asks the host activity, through
 * Communicator, to show Preview_Fragment for the tapped position.
 */
package suave.eidgreetings.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.Collections;

import suave.eidgreetings.Home_Activity;
import suave.eidgreetings.R;
import suave.eidgreetings.adapters.CardsFragmentAdapter;
import suave.eidgreetings.helper.Cards;
import suave.eidgreetings.helper.Communicator;
import suave.eidgreetings.helper.Constants;
import suave.eidgreetings.helper.DB_Queries;
import suave.eidgreetings.helper.FromFragment;
import suave.eidgreetings.helper.MLog;
import suave.eidgreetings.helper.NavigationController;

public class Cards_Fragment extends Fragment {
	Communicator communicator;
	GridView gvCards;
	private String TAG = "Cards_Fragment ";
	/**
	 * Set from the "isFavoriteClicked" argument; it also picks the empty-list message and the
	 * navigation source when a card is tapped.
	 */
	boolean isFromFavorite = false;
	LinearLayout LLCrads;
	/**
	 * Set from the "isFromCategory" argument; it is only consulted when isFromFavorite is false.
	 */
	boolean isFromCategory=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cards_fragment, container, false);

		Log.d("cards_fragment=", "yes");
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Constants.isFROM_PREVIOUS = false;

		// The grid is found through the activity, which works once the inflated cards_fragment
		// layout is attached, as it is by onActivityCreated.
		gvCards = (GridView) getActivity().findViewById(
				R.id.gvCards);

		Home_Activity.hideKeyboard(getActivity());

		Bundle extras = getArguments();

		DB_Queries dbQueries = new DB_Queries(getActivity());
		// Cleared up front, so with no arguments the list stays empty and the "no cards" text
		// shows instead of cards left over from an earlier screen.
		Cards.listOfCards.clear();
		if (extras != null) {
			MLog mLog = new MLog("Home_Activity ");
			isFromFavorite = extras.getBoolean("isFavoriteClicked");
			 isFromCategory = extras.getBoolean("isFromCategory");
			mLog.i("Cards_Fragment isFromFavorite", "..." + isFromFavorite);
			if (isFromFavorite) {
				Cards.listOfCards.clear();
				// Favourites replace the shared list and are reversed in place, so the order
				// returned by getFavoriteCards is shown back to front.
				Cards.listOfCards = dbQueries.getFavoriteCards();
				Collections.reverse(Cards.listOfCards);
			} else {
				// The category id comes from the static Home_Activity.mGCID, which
				// Category_Fragment assigns just before opening this fragment.
				Cards.listOfCards = dbQueries
						.getCardsList(Home_Activity.mGCID);
			}
		}

		CardsFragmentAdapter adapter = new CardsFragmentAdapter(
				getActivity());
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				adapter);

		swingBottomInAnimationAdapter.setAbsListView(gvCards);

		// Cells swing in from the bottom, starting 100 ms after the grid is first shown.
		swingBottomInAnimationAdapter.getViewAnimator()
				.setInitialDelayMillis(100);

		gvCards.setAdapter(swingBottomInAnimationAdapter);

		TextView tvNoCards = (TextView) getActivity().findViewById(R.id.tvNoCards);
		if (Cards.listOfCards.size() > 0) {
			tvNoCards.setVisibility(View.GONE);
		} else {
			tvNoCards.setVisibility(View.VISIBLE);
			// For favourites the layout's own tvNoCards text is kept; only category lists get the
			// category-specific message.
			if (!isFromFavorite)
				tvNoCards.setText(getResources().getString(
						R.string.no_cards_available_category));
		}
		gvCards.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Preview_Fragment preview_Fragment = new Preview_Fragment();
				Bundle bundle = new Bundle();
				// The position and both source flags travel to Preview_Fragment in its arguments;
				// the favourite flag is also copied into the shared
				// Home_Activity.navigationBundle.
				bundle.putInt("position", position);
				bundle.putBoolean("isFavoriteClicked", isFromFavorite);
				bundle.putBoolean("isFromCategory", isFromCategory);
				Home_Activity.navigationBundle.putBoolean("isFavoriteClicked", isFromFavorite);
			
				NavigationController currentNC;
				FromFragment fromFragment;
				// Three sources are told apart: favourites, cards opened from a category (pushed
				// as CATEGORY_CARDS_FRAGMENT but reported to the host as CATEGORY_FRAGMENT), and
				// the plain cards list.
				if (isFromFavorite) {
					currentNC = new NavigationController(
							FromFragment.FAVORITE_FRAGMENT, null);
					fromFragment = FromFragment.FAVORITE_FRAGMENT;
				} else {
					if(isFromCategory){
					currentNC = new NavigationController(
							FromFragment.CATEGORY_CARDS_FRAGMENT, null);
					fromFragment = FromFragment.CATEGORY_FRAGMENT;	
					}else{
					currentNC = new NavigationController(
							FromFragment.CARDS_FRAGMENT, null);
					fromFragment = FromFragment.CARDS_FRAGMENT;
					}
				}

				// The controller records this screen on the shared back stack before the host
				// swaps in the preview.
				Home_Activity.fragmentStack.push(currentNC);

				communicator.updateUI(bundle, preview_Fragment, fromFragment);

			}

		});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity has to implement Communicator; otherwise this cast throws
		// ClassCastException when the fragment attaches.
		communicator = (Communicator) activity;
	}

}
