/*
 * Serializable entry of a text live feed: content, an AdminID, a publish time, a live type, a list
 * of image URLs and three single image URL fields. It declares no constructor, so instances come
 * from Java's default no-argument constructor. The ints start at 0 and every reference starts null
 * until set.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TTextLiveItem implements Serializable {
    public List<String> ImgUrlList;//文章内容图片
    public int LiveType;//默认：0

    public int ID;//默认：0
    public String Content;//默认：null
    public String AdminID;//默认：null
    public String PubDateTime;//默认：null

    /**
     * ImgUrlOne to ImgUrlThree have no accessor methods and are reached only as public fields.
     */
    public String ImgUrlOne;//新闻图一
    public String ImgUrlTwo;//新闻图二
    public String ImgUrlThree;//新闻图三

    public List<String> getImgUrlList() {
        return ImgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        ImgUrlList = imgUrlList;
    }

    public int getLiveType() {
        return LiveType;
    }

    public void setLiveType(int liveType) {
        LiveType = liveType;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAdminID() {
        return AdminID;
    }

    public void setAdminID(String adminID) {
        AdminID = adminID;
    }

    public String getPubDateTime() {
        return PubDateTime;
    }

    public void setPubDateTime(String pubDateTime) {
        PubDateTime = pubDateTime;
    }
}
