/* Stand-in for X5's WebSettings (see WebView): hands each setting to the platform's WebSettings. */
package com.tencent.smtt.sdk;

public class WebSettings {
    public enum LayoutAlgorithm { SINGLE_COLUMN }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setJavaScriptEnabled(boolean on) { s.setJavaScriptEnabled(on); }
    public void setBlockNetworkImage(boolean on) { s.setBlockNetworkImage(on); }
    public void setLoadWithOverviewMode(boolean on) { s.setLoadWithOverviewMode(on); }
    public void setDefaultTextEncodingName(String name) { s.setDefaultTextEncodingName(name); }
    public void setAllowContentAccess(boolean on) { s.setAllowContentAccess(on); }
    public void setDomStorageEnabled(boolean on) { s.setDomStorageEnabled(on); }
    /** The platform WebView no longer has an application cache: nothing to switch. */
    public void setAppCacheEnabled(boolean on) { }
    public void setBuiltInZoomControls(boolean on) { s.setBuiltInZoomControls(on); }
    public void setUseWideViewPort(boolean on) { s.setUseWideViewPort(on); }
    public void setLayoutAlgorithm(LayoutAlgorithm a) { s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(a.name())); }
}
