/*
 * Carries protocol and pop-up switch settings plus a result code, and moves them across Android
 * Parcels. writeToParcel writes one string and then eight ints, and the Parcel constructor reads
 * them back in that exact order, so the two must change together. Each method that calls
 * PatchProxy.proxy returns the proxy result when isSupported is true, and otherwise runs its own
 * body. The getters and setters only read and replace fields, with no range checks.
 */
package com.obratix.android.uo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Describe: 协议信息Model
 */
public class ProtocolModel implements Parcelable
{
	/**
	 * A single static field shared by all instances, and also read by the anonymous CREATOR's
	 * methods, which resolve it to this outer field.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**隐私协议地址*/
	private String privacyUrl;
	/**协议版本号*/
	private int    protocolVersion = 0;
	/**隐私协议开关*/
	private int    privacySwitch = 0;
	/**用户协议开关*/
	private int    userAgreementSwitch = 0;
	/**隐私政策弹窗开关*/
	private int    privacyPopSwitch = 0;
	/**用户协议弹窗开关*/
	private int    userPopSwitch = 0 ;
	/**提醒弹窗开关*/
	private int    reminderPopSwitch = 0 ;
	/**推送设置*/
	private int    uoPushSetting = 0;
	/**返回码*/
	private int    code;
	
	/**
	 * Leaves privacyUrl null and every int at 0, so a model built this way reports all switches,
	 * the version and the code as 0.
	 */
	public ProtocolModel()
	{
	
	}
	
	@Override
	public String toString()
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3307, new Class[]{}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// protocolVersion is printed inside single quotes although it is an int, e.g.
		// protocolVersion='3', while the other ints print bare.
		return "ProtocolModel{" + "privacyUrl='" + privacyUrl + '\'' + ", protocolVersion='" + protocolVersion + '\'' +", privacySwitch=" + privacySwitch + ", userAgreementSwitch=" + userAgreementSwitch +
			", privacyPopSwitch=" + privacyPopSwitch + ", userPopSwitch=" + userPopSwitch + ", reminderPopSwitch=" + reminderPopSwitch + ", uoPushSetting=" +
			uoPushSetting + ", code=" + code + '}';
	}
	
	@Override
	public int describeContents()
	{
		// Returning 0 means the parcel carries no file descriptors, which holds because only a
		// string and ints are written.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3308, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// privacyUrl goes first and may be null: writeString records null and readString returns
		// it as null.
		dest.writeString(privacyUrl);
		dest.writeInt(protocolVersion);
		dest.writeInt(privacySwitch);
		dest.writeInt(userAgreementSwitch);
		dest.writeInt(privacyPopSwitch);
		dest.writeInt(userPopSwitch);
		dest.writeInt(reminderPopSwitch);
		dest.writeInt(uoPushSetting);
		// code is written last. Adding a field means writing it here and reading it at the same
		// position in the Parcel constructor.
		dest.writeInt(code);
	}
	
	/**
	 * Reads in the order writeToParcel wrote: the string, protocolVersion, the five switches,
	 * uoPushSetting, then code. Since all eight values are ints, reading them in another order
	 * would silently swap values rather than fail.
	 */
	public ProtocolModel(Parcel in)
	{
		privacyUrl = in.readString();
		protocolVersion = in.readInt();
		privacySwitch = in.readInt();
		userAgreementSwitch = in.readInt();
		privacyPopSwitch = in.readInt();
		userPopSwitch = in.readInt();
		reminderPopSwitch = in.readInt();
		uoPushSetting = in.readInt();
		code = in.readInt();
	}
	
	/**
	 * Android calls this to rebuild a ProtocolModel from a Parcel, including when one is nested
	 * inside a ProtocolResponse through readParcelable.
	 */
	public static final Creator<ProtocolModel> CREATOR = new Creator<ProtocolModel>()
	{
		@Override
		public ProtocolModel createFromParcel(Parcel in)
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3309, new Class[]{Parcel.class}, ProtocolModel.class);
			if (result.isSupported) {
				return (ProtocolModel) result.result;
			}
			return new ProtocolModel(in);
		}
		
		@Override
		public ProtocolModel[] newArray(int size)
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3310, new Class[]{Integer.TYPE}, ProtocolModel[].class);
			if (result.isSupported) {
				return (ProtocolModel[]) result.result;
			}
			// Returns an array of the requested length whose slots are all null.
			return new ProtocolModel[size];
		}
	};
	
	public int getCode()
	{
		return code;
	}
	
	public int getPrivacyPopSwitch()
	{
		return privacyPopSwitch;
	}
	
	public int getPrivacySwitch()
	{
		return privacySwitch;
	}
	
	public String getPrivacyUrl()
	{
		return privacyUrl;
	}
	
	public int getProtocolVersion()
	{
		return protocolVersion;
	}
	
	public int getReminderPopSwitch()
	{
		return reminderPopSwitch;
	}
	
	public int getUoPushSetting()
	{
		return uoPushSetting;
	}
	
	public int getUserAgreementSwitch()
	{
		return userAgreementSwitch;
	}
	
	public int getUserPopSwitch()
	{
		return userPopSwitch;
	}
	
	public void setCode(int code)
	{
		this.code = code;
	}
	
	public void setPrivacyPopSwitch(int privacyPopSwitch)
	{
		this.privacyPopSwitch = privacyPopSwitch;
	}
	
	public void setPrivacySwitch(int privacySwitch)
	{
		this.privacySwitch = privacySwitch;
	}
	
	public void setPrivacyUrl(String privacyUrl)
	{
		this.privacyUrl = privacyUrl;
	}
	
	public void setProtocolVersion(int protocolVersion)
	{
		this.protocolVersion = protocolVersion;
	}
	
	public void setReminderPopSwitch(int reminderPopSwitch)
	{
		this.reminderPopSwitch = reminderPopSwitch;
	}
	
	public void setUoPushSetting(int uoPushSetting)
	{
		this.uoPushSetting = uoPushSetting;
	}
	
	public void setUserAgreementSwitch(int userAgreementSwitch)
	{
		this.userAgreementSwitch = userAgreementSwitch;
	}
	
	public void setUserPopSwitch(int userPopSwitch)
	{
		this.userPopSwitch = userPopSwitch;
	}
	
}
