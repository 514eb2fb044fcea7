/*
 * Holds one news entry whose seven fields match, name for name, the columns of the TNewsItem table
 * that DatabaseHelper creates, apart from _id. It also extends BaseEntity and is Serializable.
 * Every field is public, set by the constructor, and has a getter.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TNewsItem extends BaseEntity implements Serializable {
    public int ID;
    public String Title;
    public String Content;
    public String Author;
    public String DateTime;
    public String Type;
    public String LinkUrl;

    public TNewsItem(int ID, String Title, String Content, String Author, String DateTime, String Type, String LinkUrl) {
        this.ID = ID;
        this.Title = Title;
        this.Content = Content;
        this.Author = Author;
        this.DateTime = DateTime;
        this.Type = Type;
        this.LinkUrl = LinkUrl;
    }

    public int getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getAuthor() {
        return Author;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getType() {
        return Type;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }
}
