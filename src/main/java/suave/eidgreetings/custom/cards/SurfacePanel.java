/*
 * Shows the card's items on a SurfaceView, with a dedicated thread that repaints them in a loop
 * and turns touches into selecting, dragging, pinch-scaling, rotating and deleting an item. The
 * items live in the static list CustomCards_Activity.items, and the draw loop and onTouchEvent
 * both work on it while holding the SurfaceHolder as a lock. The thread is created and started in
 * surfaceCreated and stopped and joined in surfaceDestroyed or stopThread, so the methods that
 * reach mythread need surfaceCreated to have run first. getBitmap renders the same items onto an
 * offscreen bitmap sized by the last surfaceChanged.
 */
package suave.eidgreetings.custom.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import suave.eidgreetings.CustomCards_Activity;
import suave.eidgreetings.R;
import suave.eidgreetings.helper.MLog;

public class SurfacePanel extends SurfaceView implements SurfaceHolder.Callback 
{
	private Bitmap bitCross;
	Context mContext;
	private MyThread mythread;
	private int width, height;

	public SurfacePanel(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mContext = context;
		// Registering the callback is what makes the holder call surfaceCreated, surfaceChanged
		// and surfaceDestroyed below; the cross marker is decoded once and reused every frame.
		getHolder().addCallback(this);
		bitCross = createBitmap();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mythread.setSurfaceSize(width, height);
		this.width = width;
		this.height = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		mythread = new MyThread(holder, mContext, SurfacePanel.this);
		mythread.setRunning(true);
		mythread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// Clearing mRun lets the draw loop exit after its current frame, and the join keeps this
		// callback from returning while the thread may still touch the surface; a failed join is
		// logged and retried.
		boolean retry = true;
		mythread.setRunning(false);
		while (retry) 
		{
			try 
			{
				mythread.join();
				retry = false;
			} 
			catch (Exception e) 
			{
				// we will try it again and again...
				MLog logger = new MLog("SurfacePanel ");
				logger.i("Exception Occured", e.getMessage());
			}
		}
	}

	/**
	 * Needs a prior surfaceChanged: with width or height still 0, Bitmap.createBitmap throws.
	 * Items are drawn in list order on black, so later items cover earlier ones, and no delete
	 * cross is drawn.
	 */
	public Bitmap getBitmap(int size) 
	{
		Canvas canvas = new Canvas();
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		canvas.setBitmap(bmp);
		canvas.drawColor(Color.BLACK);
		Paint pDraw = new Paint();
		
		for (int t = 0; t < CustomCards_Activity.items.size(); t++) 
		{
			canvas.drawBitmap(CustomCards_Activity.items.get(t).bitmap,CustomCards_Activity.items.get(t).matrix, pDraw);
		}
		
		return bmp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		// The draw thread holds the same lock for each frame, so a touch never changes the items
		// mid-frame.
		synchronized (mythread.mSurfaceHolder)
		{
			mythread.doTouch(ev);
		}
		// Returning true keeps the view receiving the rest of the gesture, including the move and
		// up events.
		return true;
	}

	public void setSelectedItem(int n) 
	{
		mythread.setSelectedItem(n);
	}

	/**
	 * Draws continuously and keeps the gesture state between touch events: mode moves NONE, DRAG,
	 * ZOOM; start, oldDist, oldAngle and mid are captured when a finger goes down and used on each
	 * move; selectedItem is an index into the items list or -1.
	 */
	public class MyThread extends Thread 
	{
		SurfacePanel msurfacePanel;
		float scale;
		double oldAngle;
		float oldDist;
		Canvas mcanvas;
		private int selectedItem = -1;
		// drag, zoom
		int mode = NONE;
		Paint paint;
		static final int NONE = 0;
		static final int DRAG = 1;
		static final int ZOOM = 2;
		int DELAY = 500;
		PointF mid = new PointF(0, 0);
		PointF start = new PointF(0, 0);
		SurfaceHolder mSurfaceHolder;
		Context context;
		Paint p;
		volatile boolean mRun;

		public MyThread(SurfaceHolder surfaceHolder, Context context,SurfacePanel mpanel) 
		{
			mSurfaceHolder = surfaceHolder;
			this.context = context;
			mRun = false;
			this.msurfacePanel = mpanel;
		}

		void setRunning(boolean b) 
		{
			mRun = b;
		}

		@Override
		public void run() 
		{
			super.run();
			Canvas c;
			while (mRun) 
			{
				c = null;
				try 
				{
					// The finally block posts the canvas even when drawing throws, so the surface
					// is never left locked; the loop runs frames back to back with no pause.
					c = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder) 
					{
						doDraw(c);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				} 
				finally 
				{
					if (c != null) 
					{
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	
		private void doDraw(Canvas canvas) 
		{
			// Items are painted in list order, so the last item is on top, matching the hit test
			// in doTouch that scans from the end.
			canvas.drawColor(Color.WHITE);
			for (int t = 0; t < CustomCards_Activity.items.size(); t++) 
			{
				
				canvas.drawBitmap(CustomCards_Activity.items.get(t).bitmap,CustomCards_Activity.items.get(t).matrix, null);
				if (selectedItem > 0) 
				{
					if (selectedItem == t) 
					{
						
						CustomCards_Activity.items.get(t).mapRect();
						// The cross sits left of the selected item's mapped bounds, aligned with
						// its top: for a 40-pixel cross and rect.left 200 it is drawn at x = 200 -
						// 44 = 156.
						canvas.drawBitmap(bitCross,CustomCards_Activity.items.get(t).rect.left - bitCross.getWidth() * 1.1f,	CustomCards_Activity.items.get(t).rect.top, paint);
						
					}
				}
			}
		}
	
		// determine the spacing between the first two fingers
		private float spacing(MotionEvent event) 
		{
			// Needs at least two pointers; fingers at (0, 0) and (30, 40) give 50.
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		// calculate the mid point of the first two fingers
		private void midPoint(MotionEvent event) 
		{
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			// The stored midpoint becomes the pivot for postScale during ZOOM.
			mid.set(x / 2, y / 2);
		}

		private double angle(MotionEvent event) 
		{
			// Measures the first pointer around the view center with y flipped, so straight up is
			// 0 degrees and a point to the right of center is 90, growing clockwise.
			float delta_x = (event.getX() - msurfacePanel.getWidth() / 2);
			float delta_y = (msurfacePanel.getHeight() / 2 - event.getY());
			double radians = Math.atan2(delta_x, delta_y);
			return Math.toDegrees(radians);
		}
		
		public void doTouch(MotionEvent event)
		{
			// Any new finger first checks for a tap on the delete cross, then picks the item under
			// the first pointer again.
			if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)|| ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) 
			{
				float posX1 = event.getX();
				float posY1 = event.getY();
				if (selectedItem > 0) 
				{
					// The cross hit box spans 1.1 cross widths left of rect.left and one cross
					// height down from rect.top, using the rect last mapped while drawing.
					if (posX1 >= CustomCards_Activity.items.get(selectedItem).rect.left- 1.1 * bitCross.getWidth()	&& posX1 <= CustomCards_Activity.items.get(selectedItem).rect.left) 
					{
						if (posY1 >= CustomCards_Activity.items.get(selectedItem).rect.top	&& posY1 <= CustomCards_Activity.items.get(selectedItem).rect.top	+ bitCross.getHeight()) 
						{
							// After a removal the hit test below still runs with the same point,
							// so the tap can select an item that lay underneath.
							CustomCards_Activity.items.remove(selectedItem);
							selectedItem = -1;
						}
					}
				}
				selectedItem = -1;
				
				// Scanning from the end finds the topmost item under the finger, and only the
				// first hit is kept.
				for (int i = CustomCards_Activity.items.size() - 1; i >= 0; i--) 
				{
					if (CustomCards_Activity.items.get(i).containsPoint(event.getX(), event.getY())) 
					{
						selectedItem = i;
						break;
					}
				}
			}
			
			if (selectedItem > 0)
			{
				switch (event.getAction() & MotionEvent.ACTION_MASK) 
				{
				case MotionEvent.ACTION_DOWN:
					// The matrix is saved at finger-down so each move rebuilds from it instead of
					// adding to the previous frame.
					CustomCards_Activity.items.get(selectedItem).savedMatrix.set(CustomCards_Activity.items.get(selectedItem).matrix);
					start.set(event.getX(), event.getY());
					mode = DRAG;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldAngle = angle(event);
					oldDist = spacing(event);
					// Two fingers closer than 10 pixels stay in the current mode, which keeps a
					// tiny oldDist from producing a huge scale.
					if (spacing(event) > 10f) 
					{
						CustomCards_Activity.items.get(selectedItem).savedMatrix.set(CustomCards_Activity.items.get(selectedItem).matrix);
						midPoint(event);
						mode = ZOOM;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) 
					{
						CustomCards_Activity.items.get(selectedItem).matrix.set(CustomCards_Activity.items.get(selectedItem).savedMatrix);
						// Translates by the total offset since finger-down: down at (100, 100) and
						// now at (130, 90) moves the saved position by (30, -10).
						CustomCards_Activity.items.get(selectedItem).matrix.postTranslate(event.getX() - start.x,event.getY() - start.y); 
					} 
					else if (mode == ZOOM) 
					{
						float newDist = spacing(event);
						if (newDist > 10f) 
						{
							CustomCards_Activity.items.get(selectedItem).matrix.set(CustomCards_Activity.items.get(selectedItem).savedMatrix);
							// The ratio is relative to the distance at the second finger-down: 100
							// then 150 gives 1.5, applied about mid.
							scale = newDist / oldDist;
							CustomCards_Activity.items.get(selectedItem).scale = scale;
							CustomCards_Activity.items.get(selectedItem).matrix.postScale(scale, scale, mid.x, mid.y);
							
							double newAngle = angle(event);
							CustomCards_Activity.items.get(selectedItem).rect = new RectF(0, 0,	CustomCards_Activity.items.get(selectedItem).w, CustomCards_Activity.items.get(selectedItem).h);
							
							CustomCards_Activity.items.get(selectedItem).matrix.mapRect(CustomCards_Activity.items.get(selectedItem).rect);
							// Rotates by the change in the first pointer's angle around the center
							// of the item's scaled bounds, after the scale.
							CustomCards_Activity.items.get(selectedItem).matrix.postRotate((float) (newAngle - oldAngle),CustomCards_Activity.items.get(selectedItem).rect.centerX(),CustomCards_Activity.items.get(selectedItem).rect.centerY());
							
						}
					}
					break;
				}
				
			}
		}
		
		public void setSelectedItem(int n) 
		{
			selectedItem = n;
		}

		public void setSurfaceSize(int width, int height) {
			synchronized (mSurfaceHolder) 
			{
			}
		}
	}
	
	private Bitmap createBitmap() 
	{
		return BitmapFactory.decodeResource(getResources(), R.drawable.cross);
	}
	
	public void stopThread() 
	{
		boolean retry = true;
		try 
		{
			mythread.setRunning(false);
			while (retry) 
			{
				mythread.join();
				retry = false;
			}
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
}
