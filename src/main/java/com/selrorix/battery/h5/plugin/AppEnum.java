/*
 * Enumerates the integer type codes that PI_App matches against the "type" field of a JS call;
 * each constant stores its code and value() returns it.
 */
package com.selrorix.battery.h5.plugin;

/**
 * Enum，对应JS中定义的枚举
 * 
 */
public enum AppEnum {
	Title(1),
	CallPhone(2),
	Share(3),
	Toast(4),
	HideShare(5),
	ShowProgressDialog(6),
	HideProgressDialog(7),
	FinshActivity(8),
	ShowShareItem(9),
	Alipay(10),
	WeixinPay(11),
	PayLoad(12),
	RefreshWinningRecord(13),
	SetTitle(14),
	ShowPayDialog(15),
	ShowLargePic(16),
	/**
	 * The codes skip 17, so no constant maps to it.
	 */
	ChangePharmacy(18),
	OrderFilterName(19),
	HideOrderFilterName(20),
	ForwardHomePage(21),
	CHANGE_PAGE_TYPE(22),
	CUSTOM_IM(23),
	QD_PAY_SUCCESS(24),
	UL_PAY(25),
	PLAY_SOUND(26);

	private int value = 0;

	private AppEnum(int value)
	{
		this.value = value;
	}

	/**
	 *
	 * @return 枚举的值
	 */
	public int value()
	{
		return this.value;
	}
}
