/*
 * Holds one payment order as public, mutable fields with no checks, and renders them as text.
 * toString first calls PatchProxy.proxy with the static changeQuickRedirect, and builds its own
 * string only when the returned result is not supported.
 */
package com.obratix.android.uo.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述：订单信息实体类
 */

public class OrderInfo {
	/**
	 * The int fields default to 0 when never set, and the String fields default to null.
	 */
	public int moneyAmount;    //! 充值的人民币数额
	public int productCount;   //！充值数量
	public String productName; //!商品名称
	public String tradeNo;     //! 平台订单号
	public String subject;     //! 订单描述
	public String extInfo;     //! 透传字段
	public String notify_url;  //! CP方的道具订单发货地址
	public String order_sign;  //! 订单校验串
	public String productId;   //！商品Id
	public int quantity;       //！商品数量
	public String uid;         //! User(user.userID)
	public String userName;    //!user username
	public String roleId;      //!角色id
	public String roleName;    //!角色名称
	public String serverId;    //!服务器id
	public String serverName;  //!服务器名称
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	@Override
	public String toString()
	{
		// When proxy.isSupported is true, its result is returned in place of the string built
		// below.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3306, new Class[]{}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// String fields are wrapped in single quotes and ints are not. So an unset productName
		// prints as productName='null' and an unset quantity as quantity=0.
		return "OrderInfo{" + "moneyAmount=" + moneyAmount + ", productCount=" + productCount + ", productName=" +
			"'" + productName + '\'' + ", tradeNo='" + tradeNo + '\'' + ", subject='" + subject + '\'' + ", extInfo=" +
			"'" + extInfo + '\'' + ", notify_url='" + notify_url + '\'' + ", order_sign='" + order_sign + '\'' + ", " +
			"productId='" + productId + '\'' + ", quantity=" + quantity + ", uid='" + uid + '\'' + ", userName=" +
			"'" + userName + '\'' + ", roleId='" + roleId + '\'' + ", roleName='" + roleName + '\'' + ", serverId=" +
			"'" + serverId + '\'' + ", serverName='" + serverName + '\'' + '}';
	}
}
