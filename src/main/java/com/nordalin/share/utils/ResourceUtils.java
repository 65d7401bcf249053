/*
 * Looks up dimensions, strings, colours, drawables and string arrays through the application
 * instance's Resources, so callers need no Context. A single shared instance is created lazily.
 */
package com.nordalin.share.utils;

import android.graphics.drawable.Drawable;

import com.nordalin.share.app.EQFApplication;

import java.util.Arrays;
import java.util.List;

public class ResourceUtils {
	
	private static ResourceUtils instance;

	public static ResourceUtils getInstance() {
		if (instance == null)
			instance = new ResourceUtils();
		return instance;
	}

	public float getDimension(int id) {
		return EQFApplication.getInstance().getResources().getDimension(id);
	}

	public String getString(int id) {
		return EQFApplication.getInstance().getResources().getString(id);
	}

	public int getColor(int id) {
		return EQFApplication.getInstance().getResources().getColor(id);
	}

	public Drawable getDrawable(int id) {
		return EQFApplication.getInstance().getResources().getDrawable(id);
	}

	/**
	 * Returns null rather than an empty list for a zero-length array. The list from Arrays.asList
	 * is fixed-size and backed by the array, so add and remove throw
	 * UnsupportedOperationException.
	 */
	public List<String> getStringList(int id) {
		String[] array = EQFApplication.getInstance().getResources().getStringArray(id);
		List<String> list = Arrays.asList(array);
		if (list != null && list.size() > 0)
			return list;
		return null;
	}

	public String[] getStringArray(int id) {
		return EQFApplication.getInstance().getResources().getStringArray(id);
	}

}
