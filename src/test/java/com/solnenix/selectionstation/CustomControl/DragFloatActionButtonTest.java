/*
 * Robolectric test of the draggable floating button on the first home page. It hosts that fragment
 * in MainActivity and drives the button with synthetic touch sequences sent through its parent. It
 * checks that a touch without movement counts as a click and that a drag moves the button and
 * leaves it 8 dp from the nearer side.
 */
package com.solnenix.selectionstation.CustomControl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.ScreenTest;
import com.solnenix.selectionstation.homepager.FirstNiceChoice;
import com.solnenix.selectionstation.utils.OrgUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragFloatActionButtonTest extends ScreenTest {

    /** A tap where the button rests is a click; a drag moves it and it snaps to the side where the finger is let go. */
    @Test
    public void tapAtRestClicksAndDragSnapsToNearestEdge() {
        start(-1);
        // commitNow attaches the fragment synchronously, so the button can be found at once.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FirstNiceChoice()).commitNow();
        DragFloatActionButton button = activity.findViewById(R.id.float_dfb);
        // Idling lets layout run, so the sizes and positions read below are real.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int parentWidth = ((View) button.getParent()).getWidth();
        int edge = OrgUtils.dpToPx(8);
        float startX = button.getX();
        float startY = button.getY();

        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        drag(button, 0, 0);
        assertEquals(1, clicks[0]);
        assertEquals(startX, button.getX(), 0.5f);

        // fromX is startX + w/2, so the finger ends at 60 + w/2, in the parent's left half. The
        // button snaps to x = edge while keeping the 100 px vertical move.
        drag(button, 60 - (int) startX, 100);
        assertEquals(edge, button.getX(), 0.5f);
        assertEquals(startY + 100, button.getY(), 0.5f);
        // A drag is not a click: the count stays 1.
        assertEquals(1, clicks[0]);

        // From x = edge the finger ends at edge + w/2 + parentWidth − 60, in the right half, so
        // the button snaps to parentWidth − width − edge.
        drag(button, parentWidth - 60, -50);
        assertEquals(parentWidth - button.getWidth() - edge, button.getX(), 0.5f);
    }

    /** Touches the button where it stands, moves the finger by (dx, dy) and lets go, all through its parent. */
    private static void drag(View view, int dx, int dy) {
        View parent = (View) view.getParent();
        int fromX = (int) view.getX() + view.getWidth() / 2;
        int fromY = (int) view.getY() + view.getHeight() / 2;
        int toX = fromX + dx;
        int toY = fromY + dy;
        long t = SystemClock.uptimeMillis();
        // Events go to the parent in its coordinates, so normal dispatch finds the button under
        // the finger. Two MOVE steps give the button intermediate movement before the release.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, fromX + dx / 2, fromY + dy / 2, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
        // Idling 400 ms lets posted work and any snap movement finish before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
