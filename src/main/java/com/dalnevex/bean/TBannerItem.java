/*
 * Holds a banner's ImageUrl and RedirectImgUrl; only the redirect has a getter, so ImageUrl is
 * read as a field.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TBannerItem implements Serializable {
    public String ImageUrl;
    public String RedirectImgUrl;

    public TBannerItem(String ImageUrl, String RedirectImgUrl) {
        this.ImageUrl = ImageUrl;
        this.RedirectImgUrl = RedirectImgUrl;
    }

    public String getRedirectImgUrl() {
        return RedirectImgUrl;
    }
}
