/*
 * Request made of a TReqHeader and an integer extInfoId, set together by the constructor.
 * extInfoId is a primitive int, so it cannot be null.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetAppExtInfo  implements Serializable{

	 
	public TReqHeader header;
    public int extInfoId;

	public TGetAppExtInfo(TReqHeader header, int extInfoId) {
		super();
		this.header = header;
		this.extInfoId = extInfoId;
	}
	
	

	public TReqHeader getHeader() {
		return header;
	}



	public void setHeader(TReqHeader header) {
		this.header = header;
	}



	public int getExtInfoId() {
		return extInfoId;
	}



	public void setExtInfoId(int extInfoId) {
		this.extInfoId = extInfoId;
	}

}
