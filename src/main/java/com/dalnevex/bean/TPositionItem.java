/*
 * Serializable data holder for one trading position, covering its opening data, closing data,
 * profit, stop levels and deferral state. Every field is public and also has a getter and setter,
 * so callers may use either path, and nothing here checks or converts values. Prices, amounts,
 * costs, charges, times and profit are kept as String, so any arithmetic or date parsing is done
 * by the code that reads them.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TPositionItem implements Serializable {

    /**
     * ID is a long while CustomerID is an int, so the two cannot be used in place of each other
     * without a cast.
     */
    public long ID;//持仓ID
    public int CustomerID;//持仓的CustomerID
    public String Code;//编号
    public String TypeCode;//交易方式编号
    public String Name;//名称
    public String AmountPerLot;//每手数量
    public int BuySell;//默认：0 持仓的买卖方向
    public String Amount;//手数
    public String OpenPrice;//开仓价格
    public String PositionTime;//建仓时间
    public String OpenCost;//开仓成本
    public String OpenCharge;//买入手续费
    public String CouponCost;//抵用券成本
    public String CloseTime;//平仓时间
    public String ClosePrice;//平仓价格
    public String GrossProfit;//毛利润
    /**
     * Limit and Stop are stored as given; nothing here compares them with OpenPrice or with each
     * other.
     */
    public String Limit;//止盈
    public String Stop;//止损
    /**
     * CloseType and IsDeferred are plain ints, like BuySell, with no set of allowed values defined
     * in this class; any meaning comes from the code that fills them.
     */
    public int CloseType;//持仓的平仓方式
    public int IsDeferred;//是否递延
    public String Deferred;//递延费


    /**
     * Takes all 21 values by position and assigns each to the field of the same name. Most
     * neighbouring parameters are Strings, so swapping two of them, such as openPrice and
     * positionTime or limit and stop, still compiles but stores values in the wrong fields; keep
     * this order in step with the field list when adding members.
     */
    public TPositionItem(long ID, int customerID, String code, String typeCode, String name, String amountPerLot, int buySell, String amount, String openPrice, String positionTime, String openCost, String openCharge, String couponCost, String closeTime, String closePrice, String grossProfit, String limit, String stop, int closeType, int isDeferred, String deferred) {
        // The parameter ID has the same name as the field, so this. is required here. The other
        // parameters start with a lower-case letter and do not shadow the capitalized fields, so
        // plain assignment reaches the fields.
        this.ID = ID;
        CustomerID = customerID;
        Code = code;
        TypeCode = typeCode;
        Name = name;
        AmountPerLot = amountPerLot;
        BuySell = buySell;
        Amount = amount;
        OpenPrice = openPrice;
        PositionTime = positionTime;
        OpenCost = openCost;
        OpenCharge = openCharge;
        CouponCost = couponCost;
        CloseTime = closeTime;
        ClosePrice = closePrice;
        GrossProfit = grossProfit;
        Limit = limit;
        Stop = stop;
        CloseType = closeType;
        IsDeferred = isDeferred;
        Deferred = deferred;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAmountPerLot() {
        return AmountPerLot;
    }

    public void setAmountPerLot(String amountPerLot) {
        AmountPerLot = amountPerLot;
    }

    public int getBuySell() {
        return BuySell;
    }

    public void setBuySell(int buySell) {
        BuySell = buySell;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getOpenPrice() {
        return OpenPrice;
    }

    public void setOpenPrice(String openPrice) {
        OpenPrice = openPrice;
    }

    public String getPositionTime() {
        return PositionTime;
    }

    public void setPositionTime(String positionTime) {
        PositionTime = positionTime;
    }

    public String getOpenCost() {
        return OpenCost;
    }

    public void setOpenCost(String openCost) {
        OpenCost = openCost;
    }

    public String getOpenCharge() {
        return OpenCharge;
    }

    public void setOpenCharge(String openCharge) {
        OpenCharge = openCharge;
    }

    public String getCouponCost() {
        return CouponCost;
    }

    public void setCouponCost(String couponCost) {
        CouponCost = couponCost;
    }

    public String getCloseTime() {
        return CloseTime;
    }

    public void setCloseTime(String closeTime) {
        CloseTime = closeTime;
    }

    public String getClosePrice() {
        return ClosePrice;
    }

    public void setClosePrice(String closePrice) {
        ClosePrice = closePrice;
    }

    public String getGrossProfit() {
        return GrossProfit;
    }

    public void setGrossProfit(String grossProfit) {
        GrossProfit = grossProfit;
    }

    public String getLimit() {
        return Limit;
    }

    public void setLimit(String limit) {
        Limit = limit;
    }

    public String getStop() {
        return Stop;
    }

    public void setStop(String stop) {
        Stop = stop;
    }

    public int getCloseType() {
        return CloseType;
    }

    public void setCloseType(int closeType) {
        CloseType = closeType;
    }

    public int getIsDeferred() {
        return IsDeferred;
    }

    public void setIsDeferred(int isDeferred) {
        IsDeferred = isDeferred;
    }

    public String getDeferred() {
        return Deferred;
    }

    public void setDeferred(String deferred) {
        Deferred = deferred;
    }
}
