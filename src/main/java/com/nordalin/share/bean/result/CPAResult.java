/*
 * Reply whose data is a plain list of strings, alongside success and info.
 */
package com.nordalin.share.bean.result;

import java.util.List;

public class CPAResult extends BaseResult {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
