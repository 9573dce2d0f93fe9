/*
 * Hosts the main screen, where a bottom bar of four tabs and a More button switch fragments inside
 * one container. A static stack of NavigationController entries records where each screen was
 * opened from, so Back can rebuild the earlier screen. Every show method funnels into updateUI,
 * and checkWhichFragmentIsShown pops the stack on Back to choose which screen and tab to restore.
 * The public static fields fragmentStack, navigationBundle and mGCID outlive this instance, so
 * each tap rewrites the flags before a screen is built. It also loads one interstitial ad at start
 * and offers rate, share and info actions.
 */
package suave.eidgreetings;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import suave.eidgreetings.facebook.FacebookController;
import suave.eidgreetings.fragments.Cards_Fragment;
import suave.eidgreetings.fragments.Category_Fragment;
import suave.eidgreetings.fragments.CustomCards_Fragment;
import suave.eidgreetings.helper.Communicator;
import suave.eidgreetings.helper.Constants;
import suave.eidgreetings.helper.FragmentStack;
import suave.eidgreetings.helper.FromFragment;
import suave.eidgreetings.helper.Globals;
import suave.eidgreetings.helper.MLog;
import suave.eidgreetings.helper.NavigationController;
import suave.eidgreetings.helper.User;

@SuppressWarnings("unused")
public class Home_Activity extends Base_Activity implements Communicator, OnClickListener 
{
	FrameLayout fragmentContainer;
	/**
	 * Holds the latest Cards_Fragment and is replaced on every showCardsFragment call.
	 */
	private Cards_Fragment cards_fragment;
	
	private NavigationController homeController;
	/**
	 * Bundle key copied into the Cards_Fragment arguments; Back sets it true when the screen below
	 * came from the category list or CATEGORY_CARDS_FRAGMENT.
	 */
	public static final String isFromCategory = "isFromCategory";
	
	/**
	 * Bundle key copied into the Cards_Fragment arguments; the Favorite and Category taps set it
	 * true, while Home, Edit and Back to a cards entry set it false.
	 */
	public static final String isFavoriteClicked = "isFavoriteClicked";
	public static FragmentStack fragmentStack = new FragmentStack();
	/**
	 * A single Bundle whose flags are rewritten before each cards screen is shown; a key keeps its
	 * last value until something overwrites it.
	 */
	public static Bundle navigationBundle = new Bundle();
	public static Boolean isFav = false;
	
	/**
	 * Origin of the screen shown last, set by the show methods and handed to updateUI, which only
	 * logs it.
	 */
	public FromFragment fromFragment;
	Button btnCategory, btnEdit, btnHome, btnFavorite;
	View lineViewCategory, lineViewEdit, lineViewHome, lineVieFavorite;
	private String TAG = "Home_Activity ";
	MLog mlog = new MLog(TAG);
    QuickAction mQuickAction ;
    private InterstitialAd interstitial;
	private Context context;
	private ProgressDialog pd;
	FacebookController fbController;

	RelativeLayout rlMore;
	int visitCount;
	/**
	 * Sent to Cards_Fragment under "GCId"; it is reset to 0 at start, on every click here and when
	 * Back returns to the category list.
	 */
	public static int mGCID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		// Views, the tab bar and the first cards screen are set up before the ads SDK is touched.
		myOnCreate();

		MobileAds.setRequestConfiguration(
				MobileAds.getRequestConfiguration().toBuilder()

						.build());

		MobileAds.initialize (this);
        AdRequest adRequest = new AdRequest.Builder().build();
		// Loading is asynchronous, so interstitial stays null until onAdLoaded runs, and until
		// then onBackPressed takes the no-ad path.
		InterstitialAd.load(this,getString(R.string.fulladd_key), adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						// The interstitial reference will be null until
						// an ad is loaded.
						interstitial = interstitialAd;
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						// A failed load clears the reference so onBackPressed takes the no-ad
						// branch.
						interstitial = null;
					}
				});
		banner();
	}

    /**
     * Wires the tab views, resets mGCID, pushes the home controller as the stack's first entry and
     * shows the cards screen, then asks for storage write permission on API 23 and later.
     */
    private void myOnCreate()
	{
		context = this;
		fbController = new FacebookController( this );
		mQuickAction = new QuickAction( this );
		// visit counter cycles from 0 up to 5, then starts over
		visitCount = User.getInt( "visitCount", 0, context );
		// Stored values run 1, 2, 3, 4, 5, 0, 1 and so on: a stored 4 is read, incremented and
		// saved as 5, and the next start reads 5 and saves 0.
		if(visitCount==5)
			User.setInt( "visitCount", 0, context );
		else
			User.setInt( "visitCount", ++visitCount, context );
		
		btnCategory = (Button) findViewById( R.id.btnCategory );
		btnCategory.setOnClickListener( this );
		btnEdit = (Button) findViewById( R.id.btnEdit );
		btnEdit.setOnClickListener( this );
		btnHome = (Button) findViewById( R.id.btnHome );
		btnHome.setOnClickListener( this );
		btnFavorite = (Button) findViewById( R.id.btnFavorite1 );
		btnFavorite.setOnClickListener( this );
		lineViewHome = findViewById( R.id.lineViewHome );
		lineVieFavorite = findViewById( R.id.lineVieFavorite );
		lineViewEdit = findViewById( R.id.lineViewEdit );
		lineViewCategory = findViewById( R.id.lineViewCategory );
		
		rlMore = ( RelativeLayout ) findViewById( R.id.rlMore );
        rlMore.setOnClickListener( this );

		mGCID=0;
		
		fragmentContainer = (FrameLayout) findViewById( R.id.fragmentContainer );
		
		// The first cards screen starts with the favorite flag off.
		navigationBundle.putBoolean( isFavoriteClicked, false );
		homeController = new NavigationController( FromFragment.HOME_ACTIVITY, navigationBundle );
		// Passing true pushes homeController, so the stack holds one entry and a Back press from
		// this screen finishes the activity.
		showCardsFragment( homeController, true);
		
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
		{
			// requestPermissions exists only from API 23, hence the version check; 786 is the
			// request code the result will carry.
			requestPermissions( new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_WRITE_PERMISSION );
	    }
	}
    private static final int REQUEST_WRITE_PERMISSION = 786;
    
    private void openLink( String url )
    {
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( url ) ) );
    }
    /**
     * Opens the system share sheet with a plain-text invite message and subject.
     */
    private void openIntent() 
    {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");               
        String sAux = "Check out this App "+"http://link.example/greetingsapp "  ;
        sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Greetings Invitation");
        startActivity(Intent.createChooser(sendIntent, "Share Via"));
	}

	/**
	 * Common path for every screen change: it attaches argValues when given, then replaces the
	 * container's fragment with slide animations, while argFromFragment is only logged. commit()
	 * is asynchronous, so the new fragment is attached on a later pass of the main loop.
	 */
	@Override
	public void updateUI( Bundle argValues, Fragment argFragment, FromFragment argFromFragment )
	{
		// A null argValues leaves the fragment with whatever arguments it already has.
		if( argValues != null ) 
		{
			argFragment.setArguments( argValues );
		}
		// Fragments look up their views through the activity, so the screen being replaced leaves
		// the container first.
		fragmentContainer.removeAllViews();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations( android.R.anim.slide_in_left, android.R.anim.slide_out_right );
		transaction.replace( R.id.fragmentContainer, argFragment );
		transaction.commit();

		mlog.i( "updateUI" , "show fragment = "+ argFragment.toString() );
		mlog.i( "updateUI" , "fromFragment = "+ argFromFragment.toString() );
	}

	/**
	 * Back handling pops the controller of the current screen, peeks the one beneath it, and
	 * branches on the popped entry's origin. Example: after tapping Category the stack is
	 * [HOME_ACTIVITY, CARDS_FRAGMENT]. Back pops CARDS_FRAGMENT, the previous origin is
	 * HOME_ACTIVITY, so the else branch highlights Home, clears the stack and pushes home back as
	 * its only entry.
	 */
	private void checkWhichFragmentIsShown()
	{
		NavigationController controller = fragmentStack.pop();
		NavigationController previousController;
		if(fragmentStack.size()>0)
		{
			previousController = fragmentStack.peek();
		}
		else
		{
			previousController=null;
		}
     	// A value of 0 leaves the tabs as they are.
     	int tabToHighlight = R.id.btnCategory;
     	
		switch( controller.getFrom() )
		{
			// Back to the category list keeps the default Category tab and shows the list with no
			// arguments.
			case CATEGORY_FRAGMENT:
				Log.i("testinglog" , "CATEGORY_FRAGMENT");
				mGCID=0;
				showCategoryFragment();
				break;

			// Re-shows the screen below with favorites on, passing false because that entry is
			// still on the stack.
			case FAVORITE_FRAGMENT:
				Log.i("testinglog" , "FAVORITE_FRAGMENT");
				tabToHighlight = R.id.btnFavorite1;
				navigationBundle.putBoolean( isFavoriteClicked, true );
					
				previousController.setBundle( navigationBundle );

				
				showCardsFragment( previousController, false);
				
				break;

			case CARDS_FRAGMENT:
				Log.i("testinglog" , "CARDS_FRAGMENT");
				// The origin of the entry below decides the isFromCategory flag and the tab: a
				// category origin keeps the Category tab, a favorites origin uses Favorite, and
				// any other origin uses Home.
				if(previousController.getFrom()==FromFragment.CATEGORY_FRAGMENT)
				{
					navigationBundle.putBoolean( isFromCategory, true );
				}
				else if(previousController.getFrom()==FromFragment.FAVORITE_FRAGMENT)
				{
					tabToHighlight = R.id.btnFavorite1;
					navigationBundle.putBoolean( isFromCategory, false );
				}
				else
				{
					tabToHighlight = R.id.btnHome;
					navigationBundle.putBoolean( isFromCategory, false );
				}
				// The history restarts with previousController as its only entry, pushed again by
				// the true passed below.
				fragmentStack.clear();
				
				navigationBundle.putBoolean( isFavoriteClicked, false );
				previousController.setBundle( navigationBundle );

				showCardsFragment( previousController, true);
				break;

			case CATEGORY_CARDS_FRAGMENT:
				Log.i("testinglog" , "CATEGORY_CARDS_FRAGMENT");
					mlog.e( "checkWhichFragmentIsShown pop", "CATEGORY_CARDS_FRAGMENT" );
					
					navigationBundle.putBoolean( isFavoriteClicked, false );
					navigationBundle.putBoolean( isFromCategory, true );
					previousController.setBundle( navigationBundle );
					showCardsFragment( previousController, false );
				
				break;

			// The bottom entry was popped, so the activity closes.
			case HOME_ACTIVITY:
				Log.i("testinglog" , "HOME_ACTIVITY");
				tabToHighlight = 0;
				finish();
				break;
			case PREVIEW_FRAGMENT:
				Log.i("testinglog" , "Preview Frgament");
				tabToHighlight = 0;
				showCardsFragment( previousController, false );
				break;
			default:
				tabToHighlight = 0;
				break;
		}
		
		if( tabToHighlight != 0 )
		{
			changeStateOfButtons( tabToHighlight );
		}
	}
	
	/**
	 * Builds a new Cards_Fragment from mGCID and the two flags in the controller's bundle, and
	 * missing flags read as false. isAddToStack true records the controller so Back can return to
	 * it, while false reuses an entry already on the stack.
	 */
	private void showCardsFragment( NavigationController controller, boolean isAddToStack )
	{
		if( isAddToStack )
		{
			fragmentStack.push( controller );
		}
		cards_fragment = new Cards_Fragment();
		
		Bundle bundle = new Bundle(  );
		bundle.putInt( "GCId", mGCID );
		
		bundle.putBoolean( "isFavoriteClicked", controller.getBundle().getBoolean( "isFavoriteClicked" ) );
		bundle.putBoolean( "isFromCategory", controller.getBundle().getBoolean( "isFromCategory" ) );
		if( controller != null )
		{
			fromFragment = controller.getFrom();
		}
		updateUI( bundle, cards_fragment, fromFragment );
	}
	
	/**
	 * Resets all four tabs to their plain drawable and hides every underline, then marks only the
	 * tab whose id matches argVal; an unknown id leaves all four unmarked.
	 */
	private void changeStateOfButtons( int argVal )
	{
		btnCategory.setBackgroundResource( R.drawable.cat_a );
		btnEdit.setBackgroundResource( R.drawable.edit_a );
		btnHome.setBackgroundResource( R.drawable.pic_a );
		btnFavorite.setBackgroundResource( R.drawable.fav_a );
		
		lineViewHome.setVisibility( View.GONE );
		lineVieFavorite.setVisibility( View.GONE );
		lineViewCategory.setVisibility( View.GONE );
		lineViewEdit.setVisibility( View.GONE );
		
		switch ( argVal )
		{
			case R.id.btnCategory:
				btnCategory.setBackgroundResource( R.drawable.cat );
				lineViewCategory.setVisibility( View.VISIBLE );
				break;
	
			case R.id.btnEdit:
				btnEdit.setBackgroundResource( R.drawable.edit_1 );
				lineViewEdit.setVisibility( View.VISIBLE );
				break;
				
			case R.id.btnFavorite1:
				btnFavorite.setBackgroundResource( R.drawable.fav );
				lineVieFavorite.setVisibility( View.VISIBLE );
				break;	

			case R.id.btnHome:
				btnHome.setBackgroundResource( R.drawable.pic );
				lineViewHome.setVisibility( View.VISIBLE );
				break;
				
			default:	
				break;
		}
	}
	
	private void showCategoryFragment()
	{
		// The assignment inside the call sets fromFragment to HOME_ACTIVITY and passes it on; the
		// category list takes no arguments.
		updateUI( null, new Category_Fragment(), fromFragment = FromFragment.HOME_ACTIVITY );
	}
	private void showCustomCardsFragment()
	{
		updateUI( null, new CustomCards_Fragment(), fromFragment = FromFragment.CUSTOM_CARDS_FRAGMENT );
	}

	
	/**
	 * With one stack entry left the activity closes directly. When Constants.isFROM_PREVIOUS is
	 * set and an ad is loaded, the flag is cleared, the ad is shown, and the Back step runs from
	 * the dismissed or failed-to-show callback. Without the flag or an ad, the step runs at once.
	 */
	@Override
	public void onBackPressed() 
	{
		if(fragmentStack.size() == 1)
		{
			finish();
		}else if(Constants.isFROM_PREVIOUS)
		{
			Constants.isFROM_PREVIOUS = false;
			if (interstitial != null) {
				interstitial.show(this);
				interstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
					public void onAdFailedToShowFullScreenContent (AdError adError){
						super.onAdFailedToShowFullScreenContent(adError);
						checkWhichFragmentIsShown();
					}
					public void onAdDismissedFullScreenContent(){
						super.onAdDismissedFullScreenContent();
						checkWhichFragmentIsShown();
					}
				});

			} else {
				checkWhichFragmentIsShown();
			}
		}
		else
		{
			checkWhichFragmentIsShown();
			
		}
	}

	/**
	 * Handles the bottom bar, the More button and the tvShareApp, tvRateApp and tvInfo ids, and
	 * every click resets mGCID to 0 first.
	 */
	@Override
	public void onClick( View v ) 
	{
		mGCID=0;
		switch( v.getId() )
		{
			case R.id.btnHome:
				changeStateOfButtons( v.getId() );
				// Home starts a fresh history whose only entry is the new home controller.
				fragmentStack.clear();
				navigationBundle.putBoolean( isFavoriteClicked, false );
				homeController = new NavigationController( FromFragment.HOME_ACTIVITY, navigationBundle );
				navigationBundle.putBoolean( isFromCategory, false );
				
				showCardsFragment( homeController, true);

				break;
			case R.id.rlMore:
				mQuickAction.show( v );
				break;
			case R.id.tvShareApp:
				openIntent();
				break;
			case R.id.tvRateApp:
				showRateDialog();
				break;
			case R.id.tvInfo:
				startActivity( new Intent( this, Info_Activity.class ) );
				break;
				
			case R.id.btnEdit:
			{
				changeStateOfButtons(v.getId());
				fragmentStack.clear();
				// Edit pushes two CARDS_FRAGMENT entries, so a later Back pops the one with the
				// null bundle. It then rebuilds the cards screen from the entry holding
				// navigationBundle, which becomes the sole entry.
				NavigationController controller = new NavigationController(FromFragment.CARDS_FRAGMENT, navigationBundle);
				fragmentStack.push(controller);
				NavigationController controller1 = new NavigationController(FromFragment.CARDS_FRAGMENT, null);
				fragmentStack.push(controller1);
				showCustomCardsFragment();
				
				break;
			}
				
			case R.id.btnFavorite1:
				changeStateOfButtons( v.getId() );
				navigationBundle.putBoolean( isFavoriteClicked, true );

				// Favorites push a CARDS_FRAGMENT entry on top of the history without clearing it.
				showCardsFragment( new NavigationController( FromFragment.CARDS_FRAGMENT, navigationBundle ), true );
				
				break;
			case R.id.btnCategory:
				
				changeStateOfButtons( v.getId() );
				// Back pops the entry pushed here to leave the category list, and its
				// CARDS_FRAGMENT origin makes checkWhichFragmentIsShown restore the screen below
				// it.
				navigationBundle.putBoolean( isFavoriteClicked, true );
				NavigationController controller = new NavigationController( FromFragment.CARDS_FRAGMENT, navigationBundle );
				fragmentStack.push( controller );
				
				
				showCategoryFragment();
				
				break;
				
			default:	
				break;
		}
	}
	
	/**
	 * Full-screen translucent dialog that Back cannot cancel; each of its three options closes it
	 * after acting.
	 */
	private void showRateDialog() 
	{
		final Dialog dialog = new Dialog( this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen );
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		dialog.setContentView( R.layout.dialog_rate );
		dialog.setCancelable( false );
		TextView tvLikeOnFB = ( TextView ) dialog.findViewById( R.id.tvLikeOnfb );
		TextView tvInviteFriend = ( TextView ) dialog.findViewById( R.id.tvInviteFriends );
		TextView tvCancel = ( TextView ) dialog.findViewById( R.id.tvCancel );
		tvLikeOnFB.setOnClickListener( new OnClickListener() 
		{
			
			@Override
			public void onClick( View v ) 
			{
				// With no network the page is not opened, and a centred toast says why.
				if(Globals.isNetworkAvailable( context ) )
				{
					openLink( getString( R.string.like_on_facebook ) );
					
				}
				else
				{
					Toast toast = Toast.makeText(context, "check your internet connection please", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER,0,0);
					toast.show();
				}
				
				dialog.dismiss();
			}
		} );
		
		tvInviteFriend.setOnClickListener( new OnClickListener() 
		{
			
			@Override
			public void onClick( View v ) 
			{
				// Shares the app's store page through the Facebook share dialog, and AUTOMATIC
				// lets the SDK choose its display mode.
				ShareLinkContent content = new ShareLinkContent.Builder()
			    .setContentUrl( Uri.parse("https://play.google.com/store/apps/details?id=suave.eidgreetings") )
			    .build();
				ShareDialog shareDialog = new ShareDialog( Home_Activity.this );
				shareDialog.show( content, ShareDialog.Mode.AUTOMATIC );
				dialog.dismiss();
				
			}
		} );
		tvCancel.setOnClickListener( new OnClickListener() 
		{
			@Override
			public void onClick( View v ) 
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void onActivityResultReceived_FB(int requestCode, int resultCode, Intent data)  
	{
	    fbController.onActivityResult(requestCode, resultCode, data);
	}
	
	protected void onActivitySaveInstanceState_FB(Bundle outState) 
	{
		fbController.onSaveInstanceState(outState);
	}
	
	/** Called when an activity you launched exits, giving you the requestCode 
	 *  you started it with, the resultCode it returned, and any additional data. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    Log.d("On activity result", " "+requestCode);
	    Log.d("On activityresultCode ", " "+resultCode);
	    // Facebook SDK login request code
	    if (requestCode == 64206) 
	    {
	    	onActivityResultReceived_FB(requestCode, resultCode, data);
	    } 
	    else 
	    {
	    	// Any other request code goes to Base_Activity's handling.
	    	super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	/**
	 * Builds an AdView of standard banner size using the admob_key unit id.
	 */
	private void createAdView()
	{
		// Create an ad.
		AdView adView = new AdView(getApplicationContext());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.admob_key));
		
		
	}
	
}
