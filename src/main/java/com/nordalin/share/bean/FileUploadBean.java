package com.nordalin.share.bean;

/** The address of an uploaded file. */
public class FileUploadBean extends BaseEntity {
    private String fileUrl;

    public String getFileUrl() { return fileUrl; }
}
