/*
 * Reply bean for the newest-app request: a reply header, the newest version string, a download
 * address string and an int update status, all settable after construction.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetNewestAppRet implements Serializable{
	public TRetHeader header;
	public String newestVersion;
	public String downloadUrl;
	/**
	 * Kept as a raw int; the shown code gives no meaning to its values and checks no range.
	 */
	public int updateStatus;
	public TGetNewestAppRet(TRetHeader header,String newestVersion,String downloadUrl,int updateStatus)
	{
		this.header=header;
		this.newestVersion=newestVersion;
		this.downloadUrl=downloadUrl;
		this.updateStatus=updateStatus;
	}
	public TRetHeader getHeader() {
		return header;
	}
	public void setHeader(TRetHeader header) {
		this.header = header;
	}
	public String getNewestVersion() {
		return newestVersion;
	}
	public void setNewestVersion(String newestVersion) {
		this.newestVersion = newestVersion;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public int getUpdateStatus() {
		return updateStatus;
	}
	public void setUpdateStatus(int updateStatus) {
		this.updateStatus = updateStatus;
	}
}
