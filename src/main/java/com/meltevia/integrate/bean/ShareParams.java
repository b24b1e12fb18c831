package com.meltevia.integrate.bean;

/**
 * What to share. The code picks the kind of share (link, photo, invite, ...), and with it which
 * of the other fields are used.
 */
public class ShareParams {
    private int code;
    private String url;
    private String title;
    private String desc;
    private String photoPath;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public String toString() {
        return "ShareParams{code=" + code + ", url='" + url + "', title='" + title + "', desc='" + desc
                + "', photoPath='" + photoPath + "'}";
    }
}
