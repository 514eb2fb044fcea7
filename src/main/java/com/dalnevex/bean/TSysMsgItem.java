/*
 * Holds one system message as three strings (Content, DateTime and Type), set once by the
 * constructor and read through getters.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TSysMsgItem implements Serializable {
    public String Content;
    public String DateTime;
    public String Type;

    public TSysMsgItem(String Content, String DateTime, String Type) {
        this.Content = Content;
        this.DateTime = DateTime;
        this.Type = Type;
    }

    public String getContent() {
        return Content;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getType() {
        return Type;
    }
}
