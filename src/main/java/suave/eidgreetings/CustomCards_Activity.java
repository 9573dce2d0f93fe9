package suave.eidgreetings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.util.ArrayList;

import suave.eidgreetings.adapters.CustomCardAdapter;
import suave.eidgreetings.adapters.SelectColorAdapter;
import suave.eidgreetings.adapters.SelectFontAdapter;
import suave.eidgreetings.custom.cards.Item;
import suave.eidgreetings.custom.cards.SurfacePanel;
import suave.eidgreetings.helper.ColourInfo;
import suave.eidgreetings.helper.MLog;

/**
 * The card editor. It opens on the background at the "position" extra of the Edit tab's list;
 * texts are added in the font and colour chosen in the spinners, and SurfacePanel draws and moves
 * the items.
 */
public class CustomCards_Activity extends Base_Activity
{
	/**
	 * The card's items in drawing order, the background first.
	 */
	public static ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * The platform's font families, so that no font file is needed.
	 */
	static final String[] FONTS = { "sans-serif", "serif", "monospace", "sans-serif-condensed", "cursive" };
	ArrayList<ColourInfo> colours = new ArrayList<ColourInfo>();
	SurfacePanel surfacePanel;
	Spinner spFont, spColor;
	MLog mlog = new MLog( "CustomCards_Activity " );

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.custom_cards_activity );
		surfacePanel = (SurfacePanel) findViewById( R.id.surfacePanel );
		findViewById( R.id.btnAddText ).setOnClickListener( this );
		findViewById( R.id.btnShare ).setOnClickListener( this );

		colours.add( new ColourInfo( "Black", R.color.black ) );
		colours.add( new ColourInfo( "White", R.color.white ) );
		colours.add( new ColourInfo( "Red", R.color.red ) );
		colours.add( new ColourInfo( "Green", R.color.green ) );
		colours.add( new ColourInfo( "Blue", R.color.blue ) );
		colours.add( new ColourInfo( "Gold", R.color.gold ) );
		String[] colourNames = new String[ colours.size() ];
		for( int i = 0; i < colourNames.length; i++ )
		{
			colourNames[ i ] = colours.get( i ).getColorName();
		}
		spFont = (Spinner) findViewById( R.id.spFont );
		spFont.setAdapter( new ArrayAdapter<String>( this, android.R.layout.simple_spinner_item, FONTS ) );
		pickInDialog( spFont );
		spColor = (Spinner) findViewById( R.id.spColor );
		spColor.setAdapter( new ArrayAdapter<String>( this, android.R.layout.simple_spinner_item, colourNames ) );
		pickInDialog( spColor );

		items.clear();
		final Bitmap background = BitmapFactory.decodeResource( getResources(),
				CustomCardAdapter.bagroundResourceIds[ getIntent().getIntExtra( "position", 0 ) ] );
		// The panel has its size once it is laid out; the background fills it.
		surfacePanel.post( new Runnable()
		{
			@Override
			public void run()
			{
				items.add( new Item( background, surfacePanel.getWidth(), surfacePanel.getHeight(), Item.IMAGE_BACKGROUND ) );
			}
		} );
	}

	/**
	 * A touch on the spinner lists its choices in a dialog; a tap there selects it in the spinner.
	 */
	private void pickInDialog( final Spinner spinner )
	{
		spinner.setOnTouchListener( new View.OnTouchListener()
		{
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				if( event.getAction() == MotionEvent.ACTION_UP )
				{
					Dialog dialog = new Dialog( CustomCards_Activity.this );
					RecyclerView list = new RecyclerView( CustomCards_Activity.this );
					list.setLayoutManager( new LinearLayoutManager( CustomCards_Activity.this ) );
					int selected = spinner.getSelectedItemPosition();
					if( spinner == spFont )
					{
						list.setAdapter( new SelectFontAdapter( FONTS, CustomCards_Activity.this, selected, spinner, dialog ) );
					}
					else
					{
						list.setAdapter( new SelectColorAdapter( colours, CustomCards_Activity.this, selected, spinner, dialog ) );
					}
					dialog.setContentView( list );
					dialog.show();
				}
				return true;
			}
		} );
	}

	@Override
	public void onClick( View v )
	{
		super.onClick( v );
		switch( v.getId() )
		{
			case R.id.btnAddText:
				final EditText etText = new EditText( this );
				new AlertDialog.Builder( this ).setTitle( "Add Text" ).setView( etText )
						.setPositiveButton( "Add", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick( DialogInterface dialog, int which )
							{
								addText( etText.getText().toString() );
							}
						} )
						.setNegativeButton( "Cancel", null ).show();
				break;

			case R.id.btnShare:
				share();
				break;

			default:
				break;
		}
	}

	/**
	 * Draws the text in the chosen font and colour on a bitmap of its size, adds it and selects it.
	 */
	private void addText( String text )
	{
		Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		paint.setTextSize( 32 * getResources().getDisplayMetrics().density );
		paint.setTypeface( Typeface.create( FONTS[ spFont.getSelectedItemPosition() ], Typeface.NORMAL ) );
		paint.setColor( ContextCompat.getColor( this, colours.get( spColor.getSelectedItemPosition() ).getColor() ) );
		// One line of text: the baseline one text size down, with room below it for descenders.
		float size = paint.getTextSize();
		Bitmap bitmap = Bitmap.createBitmap( (int) Math.ceil( paint.measureText( text ) ) + 1, (int) ( size * 1.3f ), Bitmap.Config.ARGB_8888 );
		new Canvas( bitmap ).drawText( text, 0, size, paint );
		items.add( new Item( bitmap, surfacePanel.getWidth(), surfacePanel.getHeight(), Item.IMAGE_TEXT ) );
		surfacePanel.setSelectedItem( items.size() - 1 );
	}

	/**
	 * Writes the finished card to MediaStore and offers it to a share chooser.
	 */
	private void share()
	{
		ContentValues values = new ContentValues();
		values.put( MediaStore.Images.Media.MIME_TYPE, "image/jpeg" );
		Uri uri = getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
		try( OutputStream outstream = getContentResolver().openOutputStream( uri ) )
		{
			surfacePanel.getBitmap( 0 ).compress( Bitmap.CompressFormat.JPEG, 100, outstream );
		}
		catch( Exception e )
		{
			// No image was saved, so there is nothing to share.
			mlog.e( "share", e.toString() );
			Toast.makeText( this, "The card could not be saved for sharing.", Toast.LENGTH_LONG ).show();
			return;
		}
		Intent share = new Intent( Intent.ACTION_SEND ).setType( "image/jpeg" ).putExtra( Intent.EXTRA_STREAM, uri );
		startActivity( Intent.createChooser( share, "Share Image" ) );
	}

	@Override
	protected void onDestroy()
	{
		surfacePanel.stopThread();
		super.onDestroy();
	}
}
