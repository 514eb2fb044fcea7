/*
 * Holds one notice's Title, the only field, set by the constructor.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TNoticeItem implements Serializable {
    public String Title;

    public TNoticeItem(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return Title;
    }
}
