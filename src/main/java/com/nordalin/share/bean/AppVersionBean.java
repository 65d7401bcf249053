/*
 * Carries the server's newest release: an int version_code, the version_name string, content text
 * and a url, each exposed through a getter only.
 */
package com.nordalin.share.bean;

/** The newest version of the app the server offers. */
public class AppVersionBean extends BaseEntity {
    private int version_code;
    private String version_name;
    private String content;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
