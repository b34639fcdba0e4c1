/*
 * A Glide bitmap transformation that redraws an image at its own size with rounded corners. The
 * radius is given in dp and kept in pixels. This code does not paint the pixels outside the
 * rounded rectangle.
 */
package com.ralvovex.posboss.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片处理
 */
public class RoundedCornerTransformation extends BitmapTransformation
{
	/**
	 * Set once, in the constructor.
	 */
	private float radius = 0f; // radius in px

	public RoundedCornerTransformation(Context context, int radiusInDp)
	{
		super(context);

		// Uses the system display density, not that of the passed context. For example, 8 dp at
		// density 2.0 gives 16 px.
		radius = radiusInDp * Resources.getSystem().getDisplayMetrics().density;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
	{
		return roundedCorners(pool, toTransform);
	}

	private Bitmap roundedCorners(BitmapPool pool, Bitmap source)
	{
		if (source == null)
			return null;

		// The output has the same size as the source; outWidth and outHeight are ignored.
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null)
		{
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		return result;
	}

	@Override
	public String getId()
	{
		// The id includes the rounded radius so that each radius gets its own Glide cache entries.
		// The 16 px example gives the class name followed by "16".
		return getClass().getName() + Math.round(radius);
	}
}
