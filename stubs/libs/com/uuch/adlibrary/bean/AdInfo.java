// Stand-in for the ad dialog library: one ad, its image resource.
package com.uuch.adlibrary.bean;

public class AdInfo {
    private int activityImgId;

    public int getActivityImgId() { return activityImgId; }
    public void setActivityImgId(int activityImgId) { this.activityImgId = activityImgId; }
}
