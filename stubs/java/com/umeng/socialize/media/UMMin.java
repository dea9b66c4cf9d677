// Stand-in for the Umeng share SDK (not served by any registry): a WeChat mini-program card; it
// keeps the thumb, title and path the caller sets so the card can be read back.
package com.umeng.socialize.media;

public class UMMin {

    private UMImage thumb;
    private String title;
    private String path;

    /**
     * webpageUrl is the page opened by WeChat versions without mini-program support.
     */
    public UMMin(String webpageUrl) {
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The mini-program page the card opens.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The mini-program's original id.
     */
    public void setUserName(String userName) {
    }
}
