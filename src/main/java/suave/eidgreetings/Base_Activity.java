package suave.eidgreetings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Superclass of the app's screens. Subclasses pass themselves as the click listener of their
 * views and call super.onClick first.
 */
public class Base_Activity extends FragmentActivity implements View.OnClickListener
{
	@Override
	public void onClick( View v )
	{
	}

	public static void hideKeyboard( Activity activity )
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService( INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow( activity.getWindow().getDecorView().getWindowToken(), 0 );
	}

	/**
	 * Places a loaded banner ad in the layout's flBanner.
	 */
	protected void banner()
	{
		AdView adView = new AdView( this );
		adView.setAdSize( AdSize.BANNER );
		adView.setAdUnitId( getString( R.string.admob_key ) );
		( (ViewGroup) findViewById( R.id.flBanner ) ).addView( adView );
		adView.loadAd( new AdRequest.Builder().build() );
	}
}
