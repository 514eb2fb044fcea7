/*
 * Describes one tradable goods item: its code, name and type, per-lot amounts, fees, lot limits,
 * status, sort order, and the current and previous closing prices. Money and weight values are
 * held as strings, while lot limits, status and sort are ints; nothing is parsed or checked. Field
 * names start with capitals, so each setter assigns its field directly by name.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGoodsItem implements Serializable {
	public String Code;      //商品code
	public String Name;      //名称
	public String TypeCode;  //分类代码
	public String Weight;    //份重
	public String AmountPerLot; //每手资金|每手保证金
	public String ProfitPerUnit;//单位利润|单位止损
	public String DepositFee;   //交易商品的保证金费
	public String OpenChargeFee;//交易商品的入口手续费
	public String CloseChargeFee; //交易商品的平仓手续费
	public String DeferredFee;//库存费 |递延费(过夜费)
	public int MaxLot;//交易商品的最大手数
	public int MinLot;//交易商品的最小手数
	public int Status;//状态
	public int Sort;//排序
	public String CurPrice;//当前行情价
	public String LastDayClosePrice;//昨天收盘价
	/**
	 * Takes sixteen positional arguments, the first ten of them Strings in a row, so a swapped
	 * pair such as OpenChargeFee and CloseChargeFee still compiles; keep each call in the order of
	 * this list.
	 */
	public TGoodsItem(String Code,
			String Name,
			String TypeCode,
			String Weight,
			String AmountPerLot,
			String ProfitPerUnit,
			String DepositFee,
			String OpenChargeFee,
			String CloseChargeFee,
			String DeferredFee,
			int MaxLot,
			int MinLot,
			int Status,
			int Sort,
			String CurPrice,
			String LastDayClosePrice)
	{
		this.Code =Code;
		this.Name=Name;
		this.TypeCode=TypeCode;
		this.Weight=Weight;
		this.AmountPerLot=AmountPerLot;
		this.ProfitPerUnit=ProfitPerUnit;
		this.DepositFee=DepositFee;
		this.OpenChargeFee=OpenChargeFee;
		this.CloseChargeFee=CloseChargeFee;
		this.DeferredFee=DeferredFee;
		// MaxLot and MinLot are copied in as given; this class never compares them to each other
		// or to any lot count.
		this.MaxLot=MaxLot;
		this.MinLot=MinLot;
		this.Status=Status;
		this.Sort=Sort;
		this.CurPrice=CurPrice;
		this.LastDayClosePrice=LastDayClosePrice;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		// Setter parameters are lower-case while fields are capitalised, so Code = code writes the
		// field without needing this.
		Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getTypeCode() {
		return TypeCode;
	}

	public void setTypeCode(String typeCode) {
		TypeCode = typeCode;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getAmountPerLot() {
		return AmountPerLot;
	}

	public void setAmountPerLot(String amountPerLot) {
		AmountPerLot = amountPerLot;
	}

	public String getProfitPerUnit() {
		return ProfitPerUnit;
	}

	public void setProfitPerUnit(String profitPerUnit) {
		ProfitPerUnit = profitPerUnit;
	}

	public String getDepositFee() {
		return DepositFee;
	}

	public void setDepositFee(String depositFee) {
		DepositFee = depositFee;
	}

	public String getOpenChargeFee() {
		return OpenChargeFee;
	}

	public void setOpenChargeFee(String openChargeFee) {
		OpenChargeFee = openChargeFee;
	}

	public String getCloseChargeFee() {
		return CloseChargeFee;
	}

	public void setCloseChargeFee(String closeChargeFee) {
		CloseChargeFee = closeChargeFee;
	}

	public String getDeferredFee() {
		return DeferredFee;
	}

	public void setDeferredFee(String deferredFee) {
		DeferredFee = deferredFee;
	}

	public int getMaxLot() {
		return MaxLot;
	}

	public void setMaxLot(int maxLot) {
		MaxLot = maxLot;
	}

	public int getMinLot() {
		return MinLot;
	}

	public void setMinLot(int minLot) {
		MinLot = minLot;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public String getCurPrice() {
		return CurPrice;
	}

	public void setCurPrice(String curPrice) {
		// Replaces the price string outright; no earlier price is kept.
		CurPrice = curPrice;
	}

	public String getLastDayClosePrice() {
		return LastDayClosePrice;
	}

	public void setLastDayClosePrice(String lastDayClosePrice) {
		LastDayClosePrice = lastDayClosePrice;
	}
}
