/*
 * Reply holding a TRetHeader and a list of TBannerItem entries, both set by the constructor. The
 * list is stored by reference, so getBannerList returns the same list object that was passed in.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetBannerListRet implements Serializable {

     public TRetHeader header;
     
     public List<TBannerItem> bannerList;

	public TGetBannerListRet(TRetHeader header, List<TBannerItem> bannerList) {
		super();
		this.header = header;
		this.bannerList = bannerList;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TBannerItem> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<TBannerItem> bannerList) {
		this.bannerList = bannerList;
	}
     
}
