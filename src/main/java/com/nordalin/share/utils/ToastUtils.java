package com.nordalin.share.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
	private static ToastUtils instance;
    /**
     * A single Toast is shared, so new text replaces the current message instead of queuing. It
     * keeps the application Context of the first Context it was given, and centre gravity once set also applies to showToast.
     */
    private Toast toast=null;//声明一个Toast对象
	
	public static ToastUtils getInstance(){
    	if (instance==null){
    		instance = new ToastUtils();
    	}
    	return instance;
    }
	
	public void showToast(Context mContext, String text){
		if (toast==null){
			toast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_LONG);
		}else{
			toast.setText(text);//设置想要显示的文字
		}
		toast.show();
	}
	
	public void showCenterToast(Context mContext, String text){
		if (toast==null){
			toast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}else{
			toast.setText(text);//设置想要显示的文字
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
