/*
 * Plain data holder for the app-version reply: six fields with getter and setter pairs and no
 * logic, so the callers that read them make every update decision.
 */
package com.selrorix.battery.bean.system;

/**
 * 应用版本 of file/appVersion. compel is 1 for a forced update; it is an int although its getter starts
 * with "is". remark is HTML text.
 */
public class BN_AppVersion {
    private boolean updateFlag;
    /**
     * An int despite the getter's name; a reply without compel reads as 0, which is not the forced
     * value 1.
     */
    private int compel;
    private String version;
    private String remark;
    private String downLoadUrl;
    /**
     * Kept as the text received; nothing here parses it into a number.
     */
    private String size;

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public int isCompel() {
        return compel;
    }

    public void setCompel(int compel) {
        this.compel = compel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
