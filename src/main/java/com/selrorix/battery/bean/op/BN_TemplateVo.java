/*
 * Plain data holder for one template: four fields with getter and setter pairs and no logic, so
 * the code that reads them decides what linkType and content mean.
 */
package com.selrorix.battery.bean.op;

/**
 * 运营位 (banner / push template). bgUrl is the image; linkType 7 opens content as an H5 page.
 */
public class BN_TemplateVo {
    private String title;
    private String bgUrl;
    /**
     * A primitive int, so a reply without linkType reads as 0, which is not the H5 case 7.
     */
    private int linkType;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
