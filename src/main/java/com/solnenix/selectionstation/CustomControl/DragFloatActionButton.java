/*
 * A draggable floating image button that follows the finger and, on release, slides to the nearest
 * left or right edge of its parent. ACTION_DOWN bumps commondIndex and records the start point.
 * ACTION_MOVE moves the view once the finger passes the touch slop. ACTION_UP clamps the vertical
 * position and animates to an edge. It then queues a HideRun that fades the button to half alpha
 * after a delay, but only if it is still docked and no newer touch has happened. While
 * isChangeingLL is set, every touch is refused.
 */
package com.solnenix.selectionstation.CustomControl;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.solnenix.selectionstation.utils.OrgUtils;
import com.solnenix.selectionstation.utils.ScreenUtils;

public class DragFloatActionButton extends AppCompatImageView {

    private int parentHeight;
    private int parentWidth;
    private int lastX;
    private int lastY;
    private boolean isDrag;
    private boolean isNeedAlpha;
    private int edge;
    /**
     * Incremented on each ACTION_DOWN. A HideRun stores the value it was created with, so a fade
     * queued before a later touch finds the two differing and does nothing.
     */
    private int commondIndex = 0;
    float x;
    float y = 0;
    /**
     * Moves that stay under this distance from the down point on both axes are not treated as a
     * drag.
     */
    private int mTouchSlop = 0;
    int xDown = 0;
    int yDown = 0;

    private boolean isChangeingLL = false; //是否正在移动布局，此时不处理触摸事件

    private boolean isDown = false;

    public interface OnChangeDownBtnStatusEvent {
        public void OnChangeDownBtnStatu();
    }

    OnChangeDownBtnStatusEvent onChangeDownBtnStatusEvent;

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public DragFloatActionButton(Context context) {
        super(context);
        init();

    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        edge = OrgUtils.dpToPx(8);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();

        // The start position is on the right side, at about a third of the screen height. With a
        // 1080 px wide screen and offsets of 126 and 24 px, x is 1080 - 126 - 24 = 930.
        x = ScreenUtils.getScreenWidth(getContext()) - OrgUtils.dpToPx(42) - edge;
        y = ScreenUtils.getScreenHeight(getContext()) * 0.33f - OrgUtils.dpToPx(42);

        setX(x);
        setY(y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getParent() != null) {
            ViewGroup vg = (ViewGroup) getParent();
            // The parent's size is taken at measure time and again when a touch starts, since the
            // parent may not have been laid out yet when this button was measured.
            parentHeight = vg.getHeight();
            parentWidth = vg.getWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isAutoTouch = false;
        // Returning false while the layout is being moved means this view consumes nothing, so no
        // drag, snap or click happens.
        if (isChangeingLL == false) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    commondIndex++;
                    setPressed(true);
                    setAlpha(1f);
                    isDrag = false;
                    // Stops the parent from intercepting the following moves, so the button gets
                    // the whole gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    parentHeight = ((ViewGroup) getParent()).getHeight();
                    parentWidth = ((ViewGroup) getParent()).getWidth();
                    lastX = rawX;
                    lastY = rawY;
                    xDown = rawX;
                    yDown = rawY;
                    break;

                case MotionEvent.ACTION_MOVE:

                    // With no known parent size the edge targets cannot be computed, so the button
                    // stays put.
                    if (parentHeight <= 0 || parentWidth == 0) {
                        //parent 尺寸未知时不能拖动
                        isDrag = false;
                    } else {
                        isDrag = true;

                        // Slop is measured from the down point, not from the last move, so small
                        // jitter around the start never counts as a drag.
                        if (Math.abs(rawX - xDown) < mTouchSlop && Math.abs(rawY - yDown) < mTouchSlop) {
                            isDrag = false;
                            break;
                        }


                        // The delta is taken from the last point that was applied and added to the
                        // current getX/getY, so the view keeps its offset under the finger.
                        int difX = rawX - lastX;//本次移动 的距离
                        int difY = rawY - lastY;
                        // 判断移动是否有效
                        int distance = (int) Math.sqrt(difX * difX + difY * difY);
                        // The square root of a positive integer is at least 1, so this is 0 only
                        // when both deltas are 0, that is, when the finger has not moved since the
                        // last applied point.
                        if (distance == 0) {
                            // 无效的移动
                            isDrag = false;
                            break;
                        }
                        x = getX() + difX;
                        y = getY() + difY;
                        setX(x);
                        setY(y);
                        lastX = rawX;
                        lastY = rawY;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap on a button that is already docked skips the snap. A drag, or a button
                    // resting away from either edge, is snapped.
                    if (!isNotDrag()) {
                        isDrag = false;
                        setPressed(false);
                        // Keeps y between edge and parentHeight minus 48 dp minus edge. With a
                        // 1920 px parent, 144 px for 48 dp and a 24 px edge, the upper limit is
                        // 1752.
                        if (y <= edge) {
                            y = edge;
                        } else if (y >= parentHeight - OrgUtils.dpToPx(48) - edge) {
                            y = parentHeight - OrgUtils.dpToPx(48) - edge;
                        }
                        // The side is chosen from where the finger is lifted, not from where the
                        // view is. In a 1080 px parent, rawX 600 snaps right and rawX 400 snaps
                        // left.
                        if (rawX >= parentWidth / 2) {
                            animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).x(parentWidth - getWidth() - edge).y(y).start();
                            hide();
                        } else {
                            animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).x(edge).y(y).start();
                            hide();
                        }
                    }
                    // Clearing the down point means a stray move with no ACTION_DOWN first
                    // measures slop from (0,0).
                    xDown = 0;
                    yDown = 0;
                    break;
                default:
                    break;
            }
            // The event is consumed while dragging or while the view is away from an edge.
            // Otherwise the image view's default handling, including clicks, runs.
            isAutoTouch = !isNotDrag();
            // One-shot flag. After setIsDown(true), the next touch event handled here fires the
            // callback once and clears the flag.
            if (isDown) {
                if (onChangeDownBtnStatusEvent != null) {
                    onChangeDownBtnStatusEvent.OnChangeDownBtnStatu();
                }
                isDown = false;
            }
            return isAutoTouch || super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * 延迟3.3s后渐变为半透明
     */
    public void hide() {
        // Captures the current commondIndex and runs 3300 ms later.
        postDelayed(new HideRun(commondIndex), 3300);
    }

    /**
     * 未被再次触摸且停靠在边上时渐变为半透明
     */
    private class HideRun implements Runnable {
        private int index;

        private HideRun(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // Fades only if the button is still docked, untouched since this run was queued, and
            // fading is enabled.
            if (isNotDrag() && commondIndex == index
                    && isNeedAlpha) {
                animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).alpha(0.5f).start();
            }

        }
    }

    /**
     * 设置渐变
     *
     * @param isNeedAlpha
     */
    public void setNeedAlpha(boolean isNeedAlpha) {
        this.isNeedAlpha = isNeedAlpha;
        // Turning fading off restores full opacity at once, and any HideRun still pending will
        // skip its fade.
        if (!isNeedAlpha) {
            setAlpha(1f);
        }
    }

    /**
     * 判断当前是否未在拖动且已经停靠在左边或右边
     *
     * @return true 未拖动且在左右边之一，false 其他情况
     */
    private boolean isNotDrag() {
        // Exact float comparison against the two x positions the snap animation targets.
        return !isDrag && (getX() == edge || getX() == parentWidth - getWidth() - edge);
    }

    public void setXloc(int xloc) {
        // xloc is a distance from the right side of the screen. With a 1080 px width, xloc 200
        // gives x = 880.
        x = ScreenUtils.getScreenWidth(getContext()) - xloc;
        setX(x);
    }

    public void setYloc(int yloc) {
        y = yloc;
        setY(y);
    }

    public void setEdge(int edge) {
        // Moves nothing by itself. The new value applies to later snaps, clamps and isNotDrag
        // checks.
        this.edge = edge;
    }

    public void setChangeingLL(boolean changeingLL) {
        isChangeingLL = changeingLL;
    }

    public void setIsDown(boolean isDown) {
        this.isDown = isDown;
    }

    public void setOnChangeDownBtnStatusEvent(OnChangeDownBtnStatusEvent onChangeDownBtnStatusEvent) {
        this.onChangeDownBtnStatusEvent = onChangeDownBtnStatusEvent;
    }

}
