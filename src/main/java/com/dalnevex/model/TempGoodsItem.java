package com.dalnevex.model;

import com.dalnevex.bean.TGoodsItem;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for one goods type, with prices kept as strings.
 */
public class TempGoodsItem implements Serializable{
	
	public String TypeCode;
	public String Name;
	/**
	 * Serialized with the object, so the list and its TGoodsItem elements must be Serializable or
	 * writing fails. Only this field is private; the others can also be set directly.
	 */
	private List<TGoodsItem> goodsItems;
	public String CurPrice;//最新
	public String LastDayClosePrice;
	public String cha;
	public String per;
	public int postion;
	/**
	 * No serialVersionUID is declared, so adding or changing fields changes the computed one and
	 * older serialized forms no longer read back.
	 */
	public boolean UpDown;
	

	/**
	 * @return the upDown
	 */
	public boolean isUpDown() {
		return UpDown;
	}

	/**
	 * @param _upDown
	 *            the upDown to set
	 */
	public void setUpDown(boolean _upDown) {
		UpDown = _upDown;
	}

	/**
	 * 一个品种数据
	 * 
	 * @param typeCode
	 * @param name
	 * @param goodsItems
	 * @param curPrice
	 * @param lastDayClosePrice
	 * @param cha
	 * @param per
	 */
	public TempGoodsItem(String typeCode, String name,
			List<TGoodsItem> goodsItems, String curPrice,
			String lastDayClosePrice, String cha, String per, int _postion, 
			boolean _upDown) {
		// The list is stored by reference, not copied, so later changes to the caller's list show
		// here. No argument is checked for null.
		super();
		TypeCode = typeCode;
		Name = name;
		this.goodsItems = goodsItems;
		CurPrice = curPrice;
		LastDayClosePrice = lastDayClosePrice;
		this.cha = cha;
		this.per = per;
		this.postion = _postion;
		this.UpDown = _upDown;
	}

	/**
	 * @return the typeCode
	 */
	public String getTypeCode() {
		return TypeCode;
	}

	/**
	 * @param typeCode
	 *            the typeCode to set
	 */
	public void setTypeCode(String typeCode) {
		TypeCode = typeCode;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		Name = name;
	}

	/**
	 * @return the goodsItems
	 */
	public List<TGoodsItem> getGoodsItems() {
		return goodsItems;
	}

	/**
	 * @param goodsItems
	 *            the goodsItems to set
	 */
	public void setGoodsItems(List<TGoodsItem> goodsItems) {
		this.goodsItems = goodsItems;
	}

	/**
	 * @return the curPrice
	 */
	public String getCurPrice() {
		return CurPrice;
	}

	/**
	 * @param curPrice
	 *            the curPrice to set
	 */
	public void setCurPrice(String curPrice) {
		CurPrice = curPrice;
	}

	/**
	 * @return the lastDayClosePrice
	 */
	public String getLastDayClosePrice() {
		return LastDayClosePrice;
	}

	/**
	 * @param lastDayClosePrice
	 *            the lastDayClosePrice to set
	 */
	public void setLastDayClosePrice(String lastDayClosePrice) {
		LastDayClosePrice = lastDayClosePrice;
	}

	/**
	 * @return the cha
	 */
	public String getCha() {
		return cha;
	}

	/**
	 * @param cha
	 *            the cha to set
	 */
	public void setCha(String cha) {
		this.cha = cha;
	}

	/**
	 * @return the per
	 */
	public String getPer() {
		return per;
	}

	/**
	 * @param per
	 *            the per to set
	 */
	public void setPer(String per) {
		this.per = per;
	}

	/**
	 * @return the postion
	 */
	public int getPostion() {
		return postion;
	}

	/**
	 * @param postion
	 *            the postion to set
	 */
	public void setPostion(int postion) {
		this.postion = postion;
	}

}
