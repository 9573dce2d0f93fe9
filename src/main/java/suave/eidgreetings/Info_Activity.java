/*
 * Runs the info screen, whose buttons leave for outside destinations: an email chooser for
 * feedback, the store listing for rating, and web pages for the studio and its social profiles.
 * The on-screen back button and system Back both close it. Every view registers this activity as
 * its listener, and onClick runs Base_Activity's onClick before dispatching by view id.
 */
package suave.eidgreetings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class Info_Activity extends Base_Activity
{
	Button btnBack, btnSuave, btnFeedback, btnRate;
	RelativeLayout twt, fb;
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.info_activity );
		
		
		btnBack = (Button) findViewById( R.id.btnBack );
		btnBack.setOnClickListener ( this );
		btnFeedback = (Button) findViewById( R.id.btnFeedback );
		btnFeedback.setOnClickListener( this );
		btnRate = (Button) findViewById( R.id.btnRate );
		btnRate.setOnClickListener( this );
		
		btnSuave = (Button) findViewById( R.id.btnSuave );
		btnSuave.setOnClickListener( this );
		
		twt = (RelativeLayout) findViewById( R.id.twt );
		twt.setOnClickListener( this );
		
		fb = (RelativeLayout) findViewById( R.id.fb );
		fb.setOnClickListener( this );
	}
	private void openLink( String url )
    {
    	startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
    }

	@Override
	public void onClick( View v ) 
	{
		super.onClick( v );
		switch ( v.getId() ) 
		{
			case R.id.btnBack:
				onBackPressed();
				break;
				
			case R.id.btnFeedback:
				Intent i = new Intent( Intent.ACTION_SEND );
				// EXTRA_EMAIL takes an array of recipients, and the subject carries the package
				// name.
				i.putExtra( Intent.EXTRA_EMAIL, new String[] { "feedback@studio.example" } );
				
				i.putExtra( Intent.EXTRA_SUBJECT, "Comments & Suggestions - " + getPackageName() );
				
				i.putExtra( Intent.EXTRA_TEXT, "" );
				// The message/rfc822 type narrows the chooser to apps that handle email.
				i.setType( "message/rfc822" );
				startActivity( Intent.createChooser( i, "Choose an Email client :" ) );
				break;
				
			case R.id.btnRate:
				Intent intent = new Intent( Intent.ACTION_VIEW );
				// A market: URI opens the listing in an installed store app, and startActivity
				// throws ActivityNotFoundException when no app handles it.
				intent.setData( Uri.parse( "market://details?id=" + this.getPackageName() ) );
				try
				{
					startActivity( intent );
				}
				catch ( ActivityNotFoundException e )
				{
					// No store app: its web page takes the rating.
					openLink( "https://play.google.com/store/apps/details?id=" + getPackageName() );
				}
				break;
	
			case R.id.btnSuave:
				startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://www.studio.example" ) ) );
				break;
			case R.id.twt:
				openLink( "https://twitter.com/examplestudio" );
				break;
				
			case R.id.fb:
				openLink( "https://www.facebook.com/examplestudio" );
				break;	
				
			default:
				break;
		}
	}
	/**
	 * Closes the screen, and the btnBack button also reaches this method.
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
		
		
	}
}
