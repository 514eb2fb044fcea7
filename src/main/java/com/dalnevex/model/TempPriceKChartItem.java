package com.dalnevex.model;

import com.dalnevex.bean.TPriceKChartItem;

import java.io.Serializable;

/**
 * Serializable wrapper that pairs a TPriceKChartItem with three doubles. The wrapped item must
 * itself be Serializable for the whole object to serialize.
 */
public class TempPriceKChartItem implements Serializable {
	private TPriceKChartItem PriceKChartItem;
	private double Per;
	private double Cha;
	private double BaseVal;

	/**
	 * @return the baseVal
	 */
	public double getBaseVal() {
		return BaseVal;
	}

	/**
	 * @param baseVal
	 *            the baseVal to set
	 */
	public void setBaseVal(double baseVal) {
		BaseVal = baseVal;
	}

	public TempPriceKChartItem(TPriceKChartItem priceKChartItem, double per,
			double cha, double baseVal) {
		super();
		// Stores the item reference as given, with no null check.
		PriceKChartItem = priceKChartItem;
		Per = per;
		Cha = cha;
		BaseVal = baseVal;
	}

	/**
	 * @return the priceKChartItem
	 */
	public TPriceKChartItem getPriceKChartItem() {
		return PriceKChartItem;
	}

	/**
	 * @param priceKChartItem
	 *            the priceKChartItem to set
	 */
	public void setPriceKChartItem(TPriceKChartItem priceKChartItem) {
		PriceKChartItem = priceKChartItem;
	}

	/**
	 * @return the per
	 */
	public double getPer() {
		return Per;
	}

	/**
	 * @param per
	 *            the per to set
	 */
	public void setPer(double per) {
		Per = per;
	}

	/**
	 * @return the cha
	 */
	public double getCha() {
		return Cha;
	}

	/**
	 * @param cha
	 *            the cha to set
	 */
	public void setCha(double cha) {
		Cha = cha;
	}

}
