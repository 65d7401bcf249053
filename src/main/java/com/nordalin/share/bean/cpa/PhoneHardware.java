/*
 * One device record, stored through LitePal as a DataSupport subclass and sent out as JSON. Fields
 * have setters only, so toJSON is the one way to read them back.
 */
package com.nordalin.share.bean.cpa;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/** The device record DeviceInfoHelper saves and the app list sends ("hd"). */
public class PhoneHardware extends DataSupport {
    private String phoneModel;
    private String imei;
    private String wifiMac;
    private String ip;
    private String fingerprint;

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public JSONObject toJSON() throws JSONException {
        // JSONObject.put with a null value removes the key rather than storing null, so any field
        // left unset is simply absent from the output.
        JSONObject json = new JSONObject();
        json.put("phoneModel", phoneModel);
        json.put("imei", imei);
        json.put("wifiMac", wifiMac);
        json.put("ip", ip);
        json.put("fingerprint", fingerprint);
        return json;
    }
}
