/*
 * An image view that dims its image from the top with a translucent dark layer. The layer shrinks
 * as progress, a percentage, rises, so the clear part grows from the bottom.
 */
package com.ralvovex.posboss.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ProcessImageView extends AppCompatImageView {

    int offsetX = 0;
    int offsetY = 0;
    Context context = null;
    //百分比
    int progress = 0;
    private Paint paint;

    public ProcessImageView(Context context) {
        super(context);
        paint = new Paint();
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();

    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //图像锯齿去除
        paint.setAntiAlias(true);
        //设置填充样式
        paint.setStyle(Paint.Style.FILL);

        //更新背景范围
        paint.setColor(Color.parseColor("#70000000"));
        //这里x2y2坐标是以自身view的坐标原点为零开始计算
        int h = getHeight() - getHeight() * progress / 100;
        // The shaded height is derived from progress. For example, a height of 200 at progress 30
        // gives h = 200 - 60 = 140, so the top 140 px are dimmed; progress 100 gives 0.
        canvas.drawRect(0, 0, getWidth(), h, paint);
        // A fully transparent color, so the lower rectangle leaves the image unchanged.
        paint.setColor(Color.parseColor("#00000000"));
        //这里x2y2坐标是以自身view的坐标原点为零开始计算
        canvas.drawRect(0, h, getWidth(), getHeight(), paint);
    }

    /**
     * postInvalidate queues a redraw, so progress can be updated from a background thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();//重绘View的进度
    }

}
