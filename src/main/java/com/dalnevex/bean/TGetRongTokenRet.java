/*
 * Reply bean returning a reply header, a token string and the rongCloud user id, chat room id and
 * chat room name, each also exposed through a getter and setter.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetRongTokenRet implements Serializable {
	public TRetHeader header;
	/**
	 * Stored as given, and never checked or altered here.
	 */
	public String token;
	public String rongCloudUserId;
	public String rongCloudChatRoomID;
	public String rongCloudChatRoomName;

	/**
	 * Arguments are assigned in the order given, so the three rongCloud strings must be passed as
	 * user id, then room id, then room name, with no check to catch a swap.
	 */
	public TGetRongTokenRet(TRetHeader header, String token, String rongCloudUserId, String rongCloudChatRoomID, String rongCloudChatRoomName) {
		this.header = header;
		this.token = token;
		this.rongCloudUserId = rongCloudUserId;
		this.rongCloudChatRoomID = rongCloudChatRoomID;
		this.rongCloudChatRoomName = rongCloudChatRoomName;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRongCloudUserId() {
		return rongCloudUserId;
	}

	public void setRongCloudUserId(String rongCloudUserId) {
		this.rongCloudUserId = rongCloudUserId;
	}

	public String getRongCloudChatRoomID() {
		return rongCloudChatRoomID;
	}

	public void setRongCloudChatRoomID(String rongCloudChatRoomID) {
		this.rongCloudChatRoomID = rongCloudChatRoomID;
	}

	public String getRongCloudChatRoomName() {
		return rongCloudChatRoomName;
	}

	public void setRongCloudChatRoomName(String rongCloudChatRoomName) {
		this.rongCloudChatRoomName = rongCloudChatRoomName;
	}

}
