/*
 * Draws its image clipped to a rounded rectangle or, in circle mode, to a circle. onDraw gets a
 * bitmap from toBitmap (the drawable, or the android:src placeholder when there is none). In
 * circle mode it center-crops the bitmap and masks it to a circle; otherwise it stretches the
 * bitmap to the content area and masks it to a rounded rectangle. Both masks draw the shape first
 * and then the bitmap with SRC_IN, so only pixels inside the shape remain.
 */
package com.nordalin.share.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nordalin.share.R;

public class CustomImageView extends ImageView {

	private float cornerRadius; //圆角弧度
	private Paint paint, maskPaint;
	private Bitmap placeholderBitmap; //默认图片
	private boolean circleMode;

	public CustomImageView(Context context) {
		this(context, null);
	}
	
	public CustomImageView(Context context, AttributeSet attrs) {
		// Uses customImageViewStyle as the default style attribute, so a theme can set the radius
		// and mode.
		this(context, attrs, R.attr.customImageViewStyle);
	}
	
	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray t = context.obtainStyledAttributes(attrs, 
			R.styleable.CustomImageView, defStyle, 0);
		// A radius of 0 leaves square corners in rounded mode.
		cornerRadius = t.getDimension(R.styleable.CustomImageView_roundRadius, 0);
		circleMode = t.getBoolean(R.styleable.CustomImageView_circleMode, false);
		
		//获取默认图片
		int placeholderId = attrs != null ? attrs.getAttributeResourceValue(
			"http://schemas.android.com/apk/res/android", "src", 0) : 0;
		if (placeholderId != 0) {
			placeholderBitmap = BitmapFactory.decodeResource(getResources(), placeholderId);
		}
		t.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Content size is the canvas size minus padding, and the result is drawn at the padding
		// offset.
		int width = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
		int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
		Bitmap bitmap = toBitmap(getDrawable());
		// Nothing to draw without a drawable or a placeholder.
		if (bitmap == null) {
			return;
		}
		Bitmap output = null;
		if (circleMode) {
			Bitmap scaledBitmap = centerCropBitmap(bitmap, width, height);
			output = circleBitmap(scaledBitmap, width, height);
		} else {
			Bitmap scaledBitmap = scaleBitmap(bitmap, width, height);
			output = roundBitmap(scaledBitmap, width, height);
		}

		canvas.drawBitmap(output, getPaddingLeft(), getPaddingTop(), null);
	}

	private Bitmap roundBitmap(Bitmap bitmap, int corner_width, int corner_height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap roundImg = Bitmap.createBitmap(corner_width, corner_height, Bitmap.Config.ARGB_8888);
        Canvas roundcanvas = new Canvas(roundImg);
        // The opaque shape acts as a mask: with SRC_IN, the bitmap drawn next keeps its pixels
        // only where the shape was painted.
        roundcanvas.drawRoundRect(new RectF(0, 0, corner_width, corner_height), 
			cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        roundcanvas.drawBitmap(bitmap, 0, 0, paint);
        return roundImg;
    }

	private Bitmap circleBitmap(Bitmap bitmap, int circleWidth, int circleHeight) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap circleImg = Bitmap.createBitmap(circleWidth, circleHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circleImg);
		// The radius is half the shorter side, by integer division; a 100x60 area gives a circle
		// of radius 30 centered at (50,30).
		canvas.drawCircle(circleWidth/2, circleHeight/2, Math.min(circleWidth, circleHeight)/2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centers the bitmap, cropping any overflow; a 200x100 bitmap in a 100x100 area is drawn
		// at (-50,0).
		canvas.drawBitmap(bitmap, (circleWidth - bitmap.getWidth()) / 2, (circleHeight - bitmap.getHeight()) / 2, paint);
		return circleImg;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes whatever the mode, so wrap_content fills the space the parent
		// allows.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 
			MeasureSpec.getSize(heightMeasureSpec));
	}
	
	private Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable == null) {
			if (placeholderBitmap != null) {
				bitmap = placeholderBitmap;
			}
		} else {
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				// Non-bitmap drawables are rasterized at their intrinsic size, or at the view's
				// content size when they have none (a plain colour, for example).
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth() - getPaddingLeft() - getPaddingRight(), 
					drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			}
		}
		return bitmap;
	}
	
	/**
	 * Each axis is scaled on its own, so the aspect ratio is not kept; 200x100 into 100x100 scales
	 * by 0.5 and 1.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, int _width, int _height) {
		int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
		float scaleWidth = (float)_width / bmpWidth;
		float scaleHeight = (float)_height / bmpHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
	}

	private Bitmap centerCropBitmap(Bitmap bitmap, int _width, int _height) {
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		// When the view is at least 2 pixels larger than the bitmap on both axes (integer
		// halving), the bitmap is copied unscaled, and circleBitmap centers it with a margin.
		if ((_width-bmpWidth)/2>0 && (_height-bmpHeight)/2>0) {
			return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, null, true);  
		}
		float scale;
        // The scale comes from the shorter side, so the image covers the view and the rest is
        // cropped. For example, 400x200 into 100x100 gives 0.5, so the result is 200x100.
        if (bmpWidth > bmpHeight) {
            scale = (float)_height / bmpHeight;
        } else {
            scale = (float)_width / bmpWidth;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
	}
}
