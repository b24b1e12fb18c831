/*
 * Serializable configuration holder with an image root URL, a nested Publics block and a verifys
 * string, each accessed through plain setters and getters.
 */
package com.renlara.sdk.overseas.init.entity;

import java.io.Serializable;

public class ConfigEntity implements Serializable {

    private String imageRootUrl;
    /**
     * Publics must stay Serializable too, or serializing this object fails.
     */
    private Publics publics;
    private String verifys;

    public void setPublics(Publics publics) {
        this.publics = publics;
    }

    public Publics getPublics() {
        return publics;
    }

    public void setImageRootUrl(String imageRootUrl) {
        this.imageRootUrl = imageRootUrl;
    }

    public String getImageRootUrl() {
        return imageRootUrl;
    }

    public void setVerifys(String verifys) {
        this.verifys = verifys;
    }

    public String getVerifys() {
        return verifys;
    }
}
