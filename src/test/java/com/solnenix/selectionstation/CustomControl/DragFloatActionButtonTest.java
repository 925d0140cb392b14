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

    /** J20: the button follows a drag and snaps to the edge on the side where the finger is let go. */
    @Test
    public void dragSnapsToNearestEdge() {
        start(-1);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FirstNiceChoice()).commitNow();
        DragFloatActionButton button = activity.findViewById(R.id.float_dfb);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        button.requestLayout(); // measured again now that its parent has a size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int parentWidth = ((View) button.getParent()).getWidth();
        int edge = OrgUtils.dpToPx(8);

        float startY = button.getY();
        drag(button, parentWidth - 20, 150, 60, 250);
        assertEquals(edge, button.getX(), 0.5f);
        assertEquals(startY + 100, button.getY(), 0.5f);

        drag(button, 30, 250, parentWidth - 30, 200);
        assertEquals(parentWidth - button.getWidth() - edge, button.getX(), 0.5f);
    }

    private static void drag(View view, int fromX, int fromY, int toX, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
