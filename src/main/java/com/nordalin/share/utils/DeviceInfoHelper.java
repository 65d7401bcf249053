/*
 * Collects hardware and network identifiers into a PhoneHardware record and saves it. The recorded
 * values are the model, the IMEI or the android_id as a fallback, the Wi-Fi MAC, a local IPv4
 * address and the build fingerprint. saveDeviceInfo drives the work, calling getLocalIpAddress for
 * the address and getSystemProperty for the fingerprint. getSystemProperty runs the getprop shell
 * command and reads its output. A single shared instance is created lazily on first request.
 */
package com.nordalin.share.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nordalin.share.bean.cpa.PhoneHardware;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfoHelper {

	private static DeviceInfoHelper instance;

	public static DeviceInfoHelper getInstance(){
		if(instance == null) instance = new DeviceInfoHelper();
		return instance;
	}

	/**
	 * Returns false if any step throws, for example a system-service call refused for lack of a
	 * permission. The exception is only printed, and nothing is saved.
	 */
	public boolean saveDeviceInfo(Context context){
		boolean result = false;
		try {
			PhoneHardware phoneHardware = new PhoneHardware();
			phoneHardware.setPhoneModel(android.os.Build.MODEL);
			TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = phoneMgr.getDeviceId();
			// When getDeviceId returns null, the secure android_id setting is used instead.
			if(imei == null){
				imei = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id");
			}
			phoneHardware.setImei(imei);
			NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// With no active network, neither the MAC nor the IP is set.
			if(networkInfo != null){
				if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
					WifiManager wifiMgr = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE));
					// When the connection info is null, the MAC field is reset through
					// setToDefault("wifimac") instead.
					if(wifiMgr.getConnectionInfo() != null)
						phoneHardware.setWifiMac(wifiMgr.getConnectionInfo().getMacAddress());
					else
						phoneHardware.setToDefault("wifimac");
				}
				// The IP is recorded for every connected network type, not only Wi-Fi.
				phoneHardware.setIp(getLocalIpAddress());
			}
			phoneHardware.setFingerprint(getSystemProperty("ro.build.fingerprint"));
			result = phoneHardware.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * With a property name, returns the first line of output, which is null if getprop printed
	 * nothing. With null, runs getprop with no argument and returns all lines, each followed by
	 * "\n". Returns null on IOException.
	 */
	public String getSystemProperty(String propName){

			String line;
			BufferedReader input = null;
			try
			{
				java.lang.Process p = null;
				if(propName!=null)
				{
					p = Runtime.getRuntime().exec("getprop " + propName);
					input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
					line = input.readLine();
				}
				else
				{
					p = Runtime.getRuntime().exec("getprop");
					input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
					line = "";
					String next;
					while((next = input.readLine())!=null)
					{
						line = line + next +"\n";
					}
				}
				input.close();
			}
			catch (IOException ex)
			{
				System.out.println("Unable to read sysprop " + propName);
				ex.printStackTrace();
				return null;
			} finally
			{
				// Closing again here also covers the path where readLine threw before the close in
				// the try block.
				if (input != null)
				{
					try
					{
						input.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
						System.out.println("Exception while closing InputStream");
					}
				}
			}

		return line;
	}

	/**
	 * Walks every address of every interface and keeps the last one that is a non-loopback IPv4
	 * address. It returns "" when there is none, or when listing the interfaces fails.
	 */
	private String getLocalIpAddress() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// 遍历所用的网络接口
			while (en.hasMoreElements()) {
				// 得到每一个网络接口
				NetworkInterface nif = en.nextElement();
				// 所有InetAddress给当前网络接口
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress()&& ip instanceof Inet4Address) {
						ipaddress = ip.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ipaddress;
	}

}
