/*
 * Static helpers that load an image URL into an ImageView with Glide. loadImage passes its
 * arguments along through loadImageWithPlaceholder and loadImageWithSize to loadImageWithOptions.
 * The last parameter that each method calls "size" is really passed to error() as a drawable
 * resource. Views of type CircleImageView are loaded as bitmaps and shown as circular drawables,
 * while other views get a normal drawable request.
 */
package com.nordalin.share.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nordalin.share.ui.view.CircleImageView;

public class ImageLoader {

	private ImageLoader() {

	}

	/**
	 * Placeholder 0 means no placeholder resource.
	 */
	public static void loadImage(RequestManager requestManager, ImageView imageView, String url) {
		loadImageWithPlaceholder(requestManager, imageView, url, 0);
	}

	public static void loadImageWithPlaceholder(RequestManager requestManager, ImageView imageView, String url,
			int placeholderResId) {
		// The placeholder id is passed twice: the second copy becomes the error drawable
		// downstream, so a failed load shows the placeholder.
		loadImageWithSize(requestManager, imageView, url, placeholderResId, placeholderResId);
	}

	/**
	 * isCircle is true exactly when the view is a CircleImageView.
	 */
	public static void loadImageWithSize(RequestManager requestManager, ImageView imageView, String url,
			int placeholderResId, int size) {
		boolean isCircle = imageView instanceof CircleImageView;
		loadImageWithOptions(requestManager, imageView, url, placeholderResId, size, isCircle);
	}

	public static void loadImageWithOptions(RequestManager requestManager,
											final ImageView imageView, String url, int placeholderResId, int size, boolean isCircle) {

		// A null or empty URL starts no request. The placeholder is set directly, and with id 0
		// the view is left without an image.
		if(TextUtils.isEmpty(url)){
			imageView.setImageResource(placeholderResId);
			return;
		}

		// The branch depends on the view's type, not on isCircle. When called through
		// loadImageWithSize the two always agree, so a CircleImageView always gets centerCrop and
		// other views never do. Only direct callers can mix them.
		if (imageView instanceof CircleImageView) {
			// asBitmap supplies the Bitmap that RoundedBitmapDrawable needs. DiskCacheStrategy.ALL
			// caches both the source and the transformed result, and "size" is used as the error
			// drawable.
			BitmapRequestBuilder<String, Bitmap> bitmapTypeRequest = requestManager
					.load(url)
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(placeholderResId)
					.error(size);

			if (isCircle) {
				bitmapTypeRequest.centerCrop();
			}

			// Show the bitmap as a circular drawable
			bitmapTypeRequest
					.into(new BitmapImageViewTarget(imageView) {
						@Override
						protected void setResource(Bitmap resource) {
							RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory
									.create(view.getResources(), resource);
							drawable.setCircular(true);

							view.setImageDrawable(drawable);
						}
					});
		} else {
			DrawableRequestBuilder<String> drawableRequest = requestManager.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholderResId)
					.error(size);
			if (isCircle) {
				drawableRequest.centerCrop();
			}
			drawableRequest.into(imageView);
		}
	}
}
