/*
 * Drives the Edit tab and the card editor, including SurfacePanel's drawing thread. FrameHolder,
 * passed to the panel's surface callbacks by hand, plays the system's SurfaceHolder: each frame
 * gets a throwaway canvas and each posted frame is counted, so the test can wait for drawing and
 * later check that it stopped. touch builds events with explicit pointers so drags and pinches
 * replay at exact points, and bounds reads where an item sits through its matrix.
 */
package suave.eidgreetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import suave.eidgreetings.custom.cards.Item;
import suave.eidgreetings.custom.cards.SurfacePanel;

/** The Edit tab and the card editor. */
public class EditorTest extends AppTest {

    /** Android's part for the editor's surface: a canvas for each frame, and a count of frames. */
    private static class FrameHolder implements SurfaceHolder {
        /**
         * Atomic since the panel's thread counts frames while the test thread reads them.
         */
        final AtomicInteger frames = new AtomicInteger();

        @Override public Canvas lockCanvas() { return lockCanvas(null); }
        /**
         * Drawing lands in a new 1×1 bitmap and is dropped; only the posting matters.
         */
        @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { frames.incrementAndGet(); }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return null; }
        @Override public Surface getSurface() { return null; }

        /** Waits until the panel's thread has drawn two more frames. */
        void awaitFrames() throws InterruptedException {
            // Waiting for two frames makes sure one began after the last change, as the frame in
            // progress may have started before it.
            int until = frames.get() + 2;
            // Polls every 2 ms for at most 2500 rounds, about 5 s.
            for (int i = 0; i < 2500 && frames.get() < until; i++) {
                Thread.sleep(2);
            }
            assertTrue("the panel drew no frame", frames.get() >= until);
        }
    }

    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are zero and
        // precision is 1; only the action and pointers vary.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static RectF bounds(Item item) {
        // Mapping the item's w×h box through its matrix gives its on-screen bounds after any move
        // or scale.
        RectF rect = new RectF(0, 0, item.w, item.h);
        item.matrix.mapRect(rect);
        return rect;
    }

    private Intent tapBackground(int position) {
        Home_Activity home = startApp();
        click(home, R.id.btnEdit);
        GridView grid = home.findViewById(R.id.gvCards);
        // The Edit tab shows eleven backgrounds; the tap's started intent is returned without
        // launching it.
        assertEquals(11, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Touches the spinner and taps the choice at position in the list that opens. */
    private static void pick(CustomCards_Activity editor, int spinnerId, int position) {
        Spinner spinner = editor.findViewById(spinnerId);
        // An ACTION_UP suffices, as the spinner's touch listener opens the dialog only on that
        // action.
        spinner.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 1));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content is the RecyclerView passed to setContentView, the first child of
        // android.R.id.content.
        RecyclerView list = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(position, spinner.getSelectedItemPosition());
    }

    private static void addText(CustomCards_Activity editor, String text) {
        click(editor, R.id.btnAddText);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void editTabShowsElevenBackgroundsAndOpensTheEditorOnTheTappedOne() {
        Intent intent = tapBackground(3);
        assertEquals(CustomCards_Activity.class.getName(), intent.getComponent().getClassName());
        CustomCards_Activity editor = (CustomCards_Activity) launch(intent);
        idle();

        // Once idle, the posted Runnable has added the background at the laid-out panel's size.
        assertEquals(1, CustomCards_Activity.items.size());
        Item background = CustomCards_Activity.items.get(0);
        assertEquals(Item.IMAGE_BACKGROUND, background.IMAGE_TYPE);
        SurfacePanel panel = editor.findViewById(R.id.surfacePanel);
        assertEquals(panel.getWidth(), background.w);
        assertEquals(panel.getHeight(), background.h);
        // Tapping position 3 must load drawable b_4, checked by its first pixel.
        int colour = BitmapFactory.decodeResource(editor.getResources(), R.drawable.b_4).getPixel(0, 0);
        assertEquals(colour, background.bitmap.getPixel(0, 0));
    }

    @Test
    public void textIsAddedSelectedDraggedPinchedDeletedAndTheCardShared() throws Exception {
        // The controller is kept to take the editor through pause, stop and destroy at the end.
        ActivityController<CustomCards_Activity> controller =
                Robolectric.buildActivity(CustomCards_Activity.class, tapBackground(0)).setup();
        CustomCards_Activity editor = controller.get();
        idle();
        SurfacePanel panel = editor.findViewById(R.id.surfacePanel);
        FrameHolder holder = new FrameHolder();
        // Calling the callbacks by hand gives the panel FrameHolder to draw on.
        panel.surfaceCreated(holder);
        panel.surfaceChanged(holder, PixelFormat.RGBA_8888, panel.getWidth(), panel.getHeight());

        // The choices are set first because addText reads the font and colour from the spinners.
        pick(editor, R.id.spFont, 1);
        pick(editor, R.id.spColor, 2);
        addText(editor, "Eid Mubarak");
        assertEquals(2, CustomCards_Activity.items.size());
        assertEquals(Item.IMAGE_TEXT, CustomCards_Activity.items.get(1).IMAGE_TYPE);
        // The new text is selected: its cross, left of its top corner, deletes it.
        holder.awaitFrames();
        // The touch lands on the cross's centre: half its width left of the text's left edge, half
        // its height below its top.
        Bitmap cross = BitmapFactory.decodeResource(editor.getResources(), R.drawable.cross);
        RectF rect = bounds(CustomCards_Activity.items.get(1));
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, rect.left - cross.getWidth() / 2f, rect.top + cross.getHeight() / 2f));
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, rect.left - cross.getWidth() / 2f, rect.top + cross.getHeight() / 2f));
        // Tapping the cross of the selected text deletes it, leaving the background.
        assertEquals(1, CustomCards_Activity.items.size());

        addText(editor, "Eid Mubarak");
        Item text = CustomCards_Activity.items.get(1);
        // addText selects the new text, so a drag from its centre moves it.
        RectF before = bounds(text);
        float x = before.centerX(), y = before.centerY();
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 40));
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, y + 40));
        RectF dragged = bounds(text);
        // A move of 30, 40 shifts the bounds by the same, within 0.01 for float rounding.
        assertEquals(before.left + 30, dragged.left, 0.01);
        assertEquals(before.top + 40, dragged.top, 0.01);

        x += 30;
        y += 40;
        // Pointer index 1 goes in the action's index bits to mark the second finger going down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        panel.dispatchTouchEvent(touch(secondDown, x, y, x + 40, y));
        // With the first finger still, the gap grows from 40 to 80, so the text's width doubles.
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y, x + 80, y));
        assertEquals(2 * dragged.width(), bounds(text).width(), 0.01);

        // Share saves a JPEG in MediaStore and opens a chooser for it.
        click(editor, R.id.btnShare);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // destroy stops the panel's thread, so no frame may be posted in the next 20 ms.
        controller.pause().stop().destroy();
        int frames = holder.frames.get();
        Thread.sleep(20);
        assertEquals(frames, holder.frames.get());
    }
}
