/*
 * Shows a splash layout for 3000 ms, then opens NewLoginActivity and finishes itself with no
 * transition animation. The hand-over is a Runnable posted on a Handler; onStop cancels it and
 * onRestart posts it again.
 */
package suave.eidgreetings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class EidGreetingsPro extends Base_Activity 
{
	public static String tag="splashScreen=";
	private Handler handler;
	private Runnable openLogin;
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.eid_greetings_pro );
		
		// Handler() binds to the creating thread's looper, which here is the main thread, so run()
		// executes on the UI thread.
		handler = new Handler();
		openLogin = new Runnable() 
		 {
	            @Override
	            public void run() 
	            {
	                startActivity( new Intent( EidGreetingsPro.this, NewLoginActivity.class ) );
	                finish();
	                // Passing 0, 0 suppresses the enter and exit animations for this switch.
	                overridePendingTransition(0, 0);
	            }
	        };
		handler.postDelayed( openLogin, 3000 );
	}
	@Override
	protected void onStop()
	{
		// The hand-over waits while the splash is not shown, and starts its 3 s again on return.
		super.onStop();
		handler.removeCallbacks( openLogin );
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
		handler.postDelayed( openLogin, 3000 );
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
	}

}
