package com.nordalin.share.bean.result;

import com.nordalin.share.bean.FileUploadBean;

/** A server reply whose data is the uploaded file. */
public class FileUploadResult extends BaseResult {
    private FileUploadBean data;

    public FileUploadBean getData() { return data; }
}
