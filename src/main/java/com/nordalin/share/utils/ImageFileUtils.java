/*
 * Writes bitmaps as JPEG files and creates directories as needed, mainly under
 * Constants.PHOTO_DIR. saveImageToGallery also reports the outcome with a toast and asks the media
 * store and media scanner to pick up the new file. A single shared instance is created lazily.
 */
package com.nordalin.share.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {
	
	private static ImageFileUtils instance;
	
	public static ImageFileUtils getInstance(){
		if(instance == null) instance = new ImageFileUtils();
		return instance;
	}
	
	/**
	 * A null path makes the File constructor throw a NullPointerException. It is caught here, so
	 * the method returns false.
	 */
	public boolean fileExists(String path){
		boolean result = false;
		try {
			File file = new File(path);
			result = file.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The result of mkdirs is ignored, so the returned File may name a directory that does not
	 * exist.
	 */
	public File createDirectory(String path){
		File dirPath = new File(path);
		dirPath.mkdirs();
		return dirPath;
	}
	
	/**
	 * File names come from the current time in milliseconds. For example, 1700000000000 gives
	 * "1700000000000.jpg", so two saves in the same millisecond would share a name.
	 */
	public void saveImageToGallery(Context context, Bitmap bitmap) {
		String name = System.currentTimeMillis() + ".jpg";
		if (bitmap == null) {
			return;
		}
		try {
			// A failure to create the directory is only logged. The write below then fails and
			// shows the failure toast.
			if (!ImageFileUtils.getInstance().fileExists(Constants.PHOTO_DIR)) {
				ImageFileUtils.getInstance().createDirectory(Constants.PHOTO_DIR);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		File file = new File(Constants.PHOTO_DIR, name);
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			ToastUtils.getInstance().showToast(context, "图片保存成功");
		} catch (FileNotFoundException e) {
			ToastUtils.getInstance().showToast(context, "图片保存失败");
			e.printStackTrace();
		} catch (IOException e) {
			ToastUtils.getInstance().showToast(context, "图片保存失败");
			e.printStackTrace();
		}

		// Runs whether or not the write above succeeded, so a failed save still reaches the media
		// store call and the scan broadcast.
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Ensures PHOTO_DIR exists even though filePath may point elsewhere. It writes at JPEG quality
	 * 70 and returns the path as given. FileNotFoundException reaches the caller, while a failure
	 * on close is only logged.
	 */
	public String saveBitmap(Bitmap bitmap, String filePath) throws FileNotFoundException
	{
		if (!ImageFileUtils.getInstance().fileExists(Constants.PHOTO_DIR)) {
			ImageFileUtils.getInstance().createDirectory(Constants.PHOTO_DIR);
		}
		File file = new File(filePath);
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
		try {
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getPath();
	}
}
