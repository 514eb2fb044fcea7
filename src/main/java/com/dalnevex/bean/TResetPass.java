/*
 * Password-reset request: a TReqHeader plus the login id, a vCode and the new password value in
 * hashedNewPassword.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TResetPass implements Serializable {
    public TReqHeader header;//头
    public String loginId;//登录用户ID
    public String vCode;//效验码
    /**
     * The value is stored exactly as passed; nothing in this class hashes or checks it, so the
     * caller must supply it already in the expected form.
     */
    public String hashedNewPassword;//加密后的新密码

    /**
     * All four values are assigned by reference, and a null header is accepted.
     */
    public TResetPass(TReqHeader header, String loginId, String vCode, String hashedNewPassword) {
        super();
        this.header = header;
        this.loginId = loginId;
        this.vCode = vCode;
        this.hashedNewPassword = hashedNewPassword;
    }

    public TReqHeader getHeader() {
        return header;
    }

    public void setHeader(TReqHeader header) {
        this.header = header;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getvCode() {
        return vCode;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }

    public String getHashedNewPassword() {
        return hashedNewPassword;
    }

    public void setHashedNewPassword(String hashedNewPassword) {
        this.hashedNewPassword = hashedNewPassword;
    }
}
