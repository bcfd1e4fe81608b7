/*
 * Stand-in for the Nd platform SDK's order (see NdCommplatform): it holds what is set.
 */
package com.nd.commplatform.entry;

public class NdBuyInfo {

	private String mSerial;
	private String mProductId;
	private String mProductName;
	private double mProductPrice;
	private int mCount;
	private String mPayDescription;

	public void setSerial(String serial) {
		mSerial = serial;
	}

	public void setProductId(String productId) {
		mProductId = productId;
	}

	public void setProductName(String productName) {
		mProductName = productName;
	}

	public void setProductPrice(double productPrice) {
		mProductPrice = productPrice;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setPayDescription(String payDescription) {
		mPayDescription = payDescription;
	}

	@Override
	public String toString() {
		return mSerial + ": " + mCount + " x " + mProductId + " " + mProductName + " (" + mPayDescription + ") at "
				+ mProductPrice;
	}
}
