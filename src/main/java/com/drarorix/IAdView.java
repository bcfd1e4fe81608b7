package com.drarorix;

/**
 * 广告接口
 */
public interface IAdView {
	
	/**
	 * 显示广告
	 * @param gravity 广告位置代码
	 */
	public void showAD(int gravity);
	
	/**
	 * 隐藏广告
	 */
	public void hideAD();

	/**
	 * 显示积分墙
	 */
	public void showOffer(String commonString, int needPoint, int returnPoint,
			int showType, int fullOpenPoint);
	
	/**
	 * 显示支付界面
	 * @param strUserName 用户ID
	 * @param index 商品编号
	 * @param strPayName 商品名
	 * @param strPayDesc 商品介绍
	 * @param fPrice 商品价格
	 * @param showType 支付方式
	 */
	public void showPayItems(String strUserName, int index, String strPayName,
			String strPayDesc, float fPrice, int showType);
	
	//回调函数，主动通知购买成功
	public void PaySuccess();
	
	//android生命周期回调函数
	public void onResume();
	public void onPause();
	public void onDestroy();
	
}
