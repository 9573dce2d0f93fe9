/*
 * Holds one bitmap placed on the card panel with the Matrix that positions it, a saved copy of
 * that matrix for gestures, and its last mapped screen bounds in rect, which containsPoint and
 * mapRect rebuild from the untransformed w×h box.
 */
package suave.eidgreetings.custom.cards;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class Item 
{
	public static final int IMAGE_TEXT 	= 1;
	public static final int IMAGE_LOGO 	= 2;
	public static final int IMAGE_STICKER 	= 3;
	public static final int IMAGE_BACKGROUND 	= 4;
	public static final int IMAGE_PICTURE 	= 5;
	
	public Bitmap bitmap;
	public int currentIndex = 0;
	public Matrix matrix = new Matrix();
	public Matrix savedMatrix = new Matrix();
	public float scale = 1f;
	public RectF rect;
	public int w, h,IMAGE_TYPE;
	
	
	public Item(Bitmap value,int panelWidth, int panelHeight,int type) 
	{
		bitmap = value;
		IMAGE_TYPE = type;
		if(IMAGE_TYPE == IMAGE_BACKGROUND)
		{
			// Background images are stretched to exactly the panel size, so the centering offset
			// below works out to (0, 0).
			bitmap = Bitmap.createScaledBitmap(value, panelWidth, panelHeight, false);
		}
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		// Integer division: a 41-wide bitmap on a 100-wide panel moves right by 59 / 2 = 29, and a
		// bitmap wider than the panel gets a negative offset.
		matrix.postTranslate((panelWidth - w) / 2, (panelHeight - h) / 2); //Centering image
	}
	
	public boolean containsPoint(float x, float y) 
	{
		rect = new RectF(0, 0, w, h);
		matrix.mapRect(rect);
		if (x >= rect.left && y >= rect.top && x <= rect.right && y <= rect.bottom) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}

	public void mapRect() 
	{
		rect = new RectF(0, 0, w, h);
		matrix.mapRect(rect);
	}
}
