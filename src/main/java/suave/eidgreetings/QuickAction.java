package suave.eidgreetings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The More menu: a popup anchored at the button that offers sharing the app, the rate dialog and
 * the info screen. A tap closes it and goes on to the activity's onClick with the tapped view.
 */
public class QuickAction extends PopupWindow implements View.OnClickListener
{
	private final View.OnClickListener listener;

	public QuickAction( Home_Activity activity )
	{
		super( LayoutInflater.from( activity ).inflate( R.layout.quick_action, null ),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true );
		listener = activity;
		for( int id : new int[] { R.id.tvShareApp, R.id.tvRateApp, R.id.tvInfo } )
		{
			getContentView().findViewById( id ).setOnClickListener( this );
		}
	}

	public void show( View anchor )
	{
		showAsDropDown( anchor );
	}

	@Override
	public void onClick( View v )
	{
		dismiss();
		listener.onClick( v );
	}
}
