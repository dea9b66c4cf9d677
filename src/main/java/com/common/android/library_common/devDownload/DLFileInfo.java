/*
 * Plain holder describing one download: where to fetch it from and where to store it. DownloadTask
 * joins filePath and fileName into the target file and also writes a sibling file named fileName
 * plus ".tmp" in the same directory. DownloadHelper creates filePath if it is missing.
 */
package com.common.android.library_common.devDownload;

/**
 * 下载文件的信息: 地址, 保存目录, 文件名, 类型
 */
public class DLFileInfo {

    private String fileUrl;
    private String filePath;        // 保存的目录
    private String fileName;
    private String fileType;

    public DLFileInfo() {
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
