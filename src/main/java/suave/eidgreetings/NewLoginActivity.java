package suave.eidgreetings;

import android.content.Intent;
import android.os.Bundle;

/**
 * Login screen. The app has no sign-in of its own, so it opens Home_Activity and, as the splash
 * does, leaves the back stack.
 */
public class NewLoginActivity extends Base_Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		startActivity( new Intent( this, Home_Activity.class ) );
		finish();
		overridePendingTransition( 0, 0 );
	}
}
