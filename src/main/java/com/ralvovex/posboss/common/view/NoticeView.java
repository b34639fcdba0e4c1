/*
 * A one-line notice ticker that shows a list of strings one at a time. setNoticeList builds one
 * hidden TextView per string and stacks them in this frame. It shows the first one and starts a
 * main-thread Handler loop. Each noticeDuration, ScrollRunnable hides the current item with the
 * exit animation, advances currentIndex with wraparound and shows the next item with the enter
 * animation. The scrolling flag keeps at most one runnable pending. Detaching stops the loop and
 * remembers whether it ran, so reattaching resumes it.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告滚动
 */
public class NoticeView extends FrameLayout implements View.OnClickListener {
    //动画时长
    private final long animationDuration = 1000;
    //默认滚动时间
    private final long defaultNoticeDuration = 3000;
    //默认颜色
    private final int defaultTextColor = Color.BLACK;
    //图标
    private final Drawable iconDrawable;
    //当前显示的View下标
    private int currentIndex;
    //滚动间隔时间
    private long noticeDuration = defaultNoticeDuration;
    //进入动画
    private AnimationSet enterAnimation;
    //退出动画
    private AnimationSet exitAnimation;
    private int textColor = defaultTextColor;
    //字体大小
    private float textSize;
    /**
     * A single LayoutParams instance is created lazily and shared by every item view.
     */
    private FrameLayout.LayoutParams itemLayoutParams;
    private OnItemClickListener itemClickListener;
    /**
     * Bound to the main looper, so ScrollRunnable touches the views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Used only in onMeasure to compute the height of one line at textSize.
     */
    private TextPaint textPaint;
    //滚动数据集合
    private List<TextView> textViews;
    //滚动任务
    private ScrollRunnable scrollRunnable;
    //开始滚动状态
    private boolean scrolling;
    //脱离窗口时是否在滚动
    private boolean scrollingBeforeDetach;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is the text size, 1 the color and 2 the icon, as positions in
        // R.styleable.NoticeView.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NoticeView);
        textColor = typedArray.getColor(1, defaultTextColor);
        // The fallback is 0, meaning unset. With 0, items keep the TextView default size and
        // onMeasure takes the height measured from the shown item.
        textSize = typedArray.getDimension(0, textSize);
        iconDrawable = typedArray.getDrawable(2);
        typedArray.recycle();
        // The animations are built once here and the same objects are reused for every item.
        initExitAnimation();
        initEnterAnimation();
        textPaint = new TextPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = 0;
        // Height is derived only when it is not exact: one line of font height. For example, top
        // -16.5 and bottom 4.3 give 20 px. With textSize 0 the height of the shown item is used.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            if (textSize > 0) {
                textPaint.setTextSize(textSize);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                height = (int) (fontMetrics.bottom - fontMetrics.top);
            } else {
                height = getMeasuredHeight();
            }
        }

        // resolveSize returns 300 px under UNSPECIFIED, the spec size when it is smaller under
        // AT_MOST (for example 200 gives 200), and the spec size under EXACTLY. For EXACTLY
        // height, height stays 0 but the spec size is still used.
        setMeasuredDimension(resolveSize(300, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    //进入动画
    private void initEnterAnimation() {
        // AnimationSet(false) lets each child keep its own interpolator, while setDuration on the
        // set applies to all of them. The item slides up from one parent height below into place
        // while fading in.
        enterAnimation = new AnimationSet(false);
        //移动
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        //透明度
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

        enterAnimation.addAnimation(translateAnimation);
        enterAnimation.addAnimation(alphaAnimation);
        enterAnimation.setDuration(animationDuration);
    }

    //退出动画
    private void initExitAnimation() {
        exitAnimation = new AnimationSet(false);
        // Moves the item up by one parent height from its own position while fading it out.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        exitAnimation.addAnimation(translateAnimation);
        exitAnimation.addAnimation(alphaAnimation);
        exitAnimation.setDuration(animationDuration);
    }

    /**
     * 设置消息列表
     */
    public void setNoticeList(List<String> noticeList) {
        // A null or empty list is ignored, so the items already shown keep scrolling.
        if (noticeList == null || noticeList.size() == 0) {
            return;
        }
        // Stopping before clearing keeps a pending runnable from indexing into removed views.
        // stopScroll does nothing while not scrolling.
        stopScroll();
        removeAllViews();
        if (textViews == null) {
            textViews = new ArrayList<>();
        }
        // The list object is reused across calls, and removeAllViews above has already detached
        // the old items.
        textViews.clear();
        for (int i = 0; i < noticeList.size(); i++) {
            TextView itemView = createItemView(noticeList.get(i));
            textViews.add(itemView);
            addView(itemView);
        }
        currentIndex = 0;
        // createItemView makes every item GONE, so only the first one is shown.
        textViews.get(currentIndex).setVisibility(VISIBLE);
        // The first switch happens one noticeDuration after this call.
        startScroll();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Registers this view as its own click listener, which forwards to onClick.
        setOnClickListener(this);
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null && textViews != null && textViews.size() > 0) {
            // Reports whichever item is on screen at click time, together with its position in the
            // list.
            itemClickListener.onItemClick(textViews.get(currentIndex), currentIndex);
        }
    }

    public void setNoticeDuration(long duration) {
        // Zero or negative values are ignored. A new value takes effect at the next posting of the
        // runnable.
        if (duration > 0) {
            this.noticeDuration = duration;
        }
    }

    /**
     * Only changes the animation objects held now; ones set later through setEnterAnimation or
     * setExitAnimation keep their own durations.
     */
    public void setAnimationDuration(long duration) {
        if (duration > 0) {
            if (enterAnimation != null) {
                enterAnimation.setDuration(duration);
            }
            if (exitAnimation != null) {
                exitAnimation.setDuration(duration);
            }
        }
    }

    /**
     * Passing null turns off the enter animation, because ScrollRunnable skips null animations.
     */
    public void setEnterAnimation(AnimationSet animation) {
        this.enterAnimation = animation;
    }

    public void setExitAnimation(AnimationSet animation) {
        this.exitAnimation = animation;
    }

    public void startScroll() {
        // Nothing happens when no list was set, when this view is not VISIBLE, or when the loop
        // already runs. A hidden ticker therefore needs another startScroll once it is shown.
        if (textViews == null || getVisibility() != View.VISIBLE || scrolling) {
            return;
        }
        if (scrollRunnable == null) {
            scrollRunnable = new ScrollRunnable();
        } else {
            // Drops any pending run before posting, so a single runnable is queued.
            handler.removeCallbacks(scrollRunnable);
        }
        handler.postDelayed(scrollRunnable, noticeDuration);
        scrolling = true;
    }

    public void stopScroll() {
        if (!scrolling) {
            return;
        }
        if (scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
        }
        scrolling = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before startScroll so a later attach does not restart the loop
        // twice.
        if (scrollingBeforeDetach) {
            scrollingBeforeDetach = false;
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saved before stopScroll clears scrolling, so the state at detach time survives until the
        // next attach.
        scrollingBeforeDetach = scrolling;
        stopScroll();
        super.onDetachedFromWindow();
    }

    class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            TextView currentView = textViews.get(currentIndex);
            currentView.setVisibility(GONE);
            if (exitAnimation != null) {
                currentView.startAnimation(exitAnimation);
            }
            // Wraps around: with 3 items, index 2 advances to 3, which resets to 0. With one item,
            // the same view is hidden and shown again each cycle.
            currentIndex++;
            if (currentIndex >= textViews.size()) {
                currentIndex = 0;
            }

            TextView nextView = textViews.get(currentIndex);
            nextView.setVisibility(VISIBLE);
            if (enterAnimation != null) {
                nextView.startAnimation(enterAnimation);
            }
            // The runnable reposts itself, so the loop runs until stopScroll removes it.
            handler.postDelayed(this, noticeDuration);
        }
    }

    private TextView createItemView(String text) {
        if (itemLayoutParams == null) {
            // -2 is WRAP_CONTENT, and the items are centered vertically in the frame.
            itemLayoutParams = new FrameLayout.LayoutParams(-2, -2);
            itemLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(itemLayoutParams);
        textView.setSingleLine();
        textView.setPadding(ScreenUtils.dpToPx(getContext(), 5.0F), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setVisibility(View.GONE);
        textView.setText(text);
        if (iconDrawable != null) {
            // The icon drawable is one shared instance, so every item shows the same object with
            // the same bounds.
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(iconDrawable, null, null, null);
        textView.setCompoundDrawablePadding(ScreenUtils.dpToPx(getContext(), 10.0F));

        if (textSize > 0) {
            // textSize came from getDimension in pixels, so it is applied in pixel units to avoid
            // scaling it again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(TextView textView, int index);
    }
}
