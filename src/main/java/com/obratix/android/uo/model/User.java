/*
 * Holds a logged-in user's identity and channel data. It stores four fields in the private "user"
 * SharedPreferences file and parcels eighteen fields in a fixed order. save writes userID,
 * channelUID, channelToken and channelUName. load rebuilds a User from them only when both the
 * userID and channelToken keys exist. clear removes every key in that file. Each method that calls
 * PatchProxy.proxy lets a supported proxy result replace its body.
 */
package com.obratix.android.uo.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * <p>
 * 描述：登录用户信息
 * </p>
 */
public class User implements Parcelable
{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 用户登录后的用户id
	 */
	public String userID;
	public String channelID;
	public String sessionid;
	/**
	 * 渠道用户ID
	 */
	public String channelUID;
	/*
	渠道token.
	 */
	public String channelToken;
	/**
	 * 渠道用户名称
	 */
	public String channelUName;

	public String extra;

	public int age;

	public int auth_stats;

	/*
	渠道支付token
	 */
	public String channelPayToken;
	public String             pf;
	public String             pfkey;
	public String             tencentLoginType;

	public String toutiao_channel_uid;

	public String coolpadExpiresIn;
	public String coolpadOpenId;
	public String coolpadRefrestoken;

	public String creator;
	
	public String hf_verified_uid;
	
	/**
	 * Parameter order differs from field order: token becomes channelToken and userName becomes
	 * channelUName. Every other field stays null or 0.
	 */
	public User(String userID, String channelUserId, String token, String userName)
	{
		this.userID = userID;
		this.channelToken = token;
		this.channelUID = channelUserId;
		this.channelUName = userName;
	}
	
	public static boolean clear(Context context)
	{
		// Static methods pass null as the target instance and true as the fourth argument, whereas
		// instance methods pass this and false.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3318, new Class[]{Context.class}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		// commit writes synchronously and returns whether the write succeeded. Only keys in the
		// "user" file are removed.
		return context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
	}
	
	public static User load(Context context)
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3319, new Class[]{Context.class}, User.class);
		if (proxy.isSupported) {
			return (User) proxy.result;
		}
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		User user = null;
		// Both keys must exist, or the result is null. channelUID and channelUName are not
		// required and come back null when absent. Because putString with a null value removes the
		// key, saving a user whose channelToken is null makes a later load return null.
		if (sp.contains("userID") && sp.contains("channelToken"))
		{
			String userID = sp.getString("userID", null);
			String channelUserId = sp.getString("channelUID", null);
			String channelToken = sp.getString("channelToken", null);
			String channelUserName = sp.getString("channelUName", null);
			user = new User(userID, channelUserId, channelToken, channelUserName);
		}
		// Callers must handle null when no usable user was saved.
		return user;
	}
	
	public static boolean save(Context context, User user)
	{
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, user}, null, changeQuickRedirect, true, 3317, new Class[]{Context.class, User.class}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		// user must be non-null because its fields are read directly. Fields such as sessionid,
		// extra and age are not stored and come back null or 0 from load.
		return context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("userID", user.userID)
				.putString("channelUID", user.channelUID)
				.putString("channelToken", user.channelToken)
				.putString("channelUName", user.channelUName).commit();
	}
	
	public User()
	{
	
	}

	public String toTrackingString() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3321, new Class[]{}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// Covers only the six identity fields, with each string in single quotes and a null field
		// shown as 'null'.
		return "{" +
				"userID='" + userID + '\'' +
				", channelID='" + channelID + '\'' +
				", sessionid='" + sessionid + '\'' +
				", channelUID='" + channelUID + '\'' +
				", channelToken='" + channelToken + '\'' +
				", channelUName='" + channelUName + '\'' +
				'}';
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3320, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
			return;
		}
		// The write order here is the wire format. auth_stats is written before age, and the
		// Parcel constructor reads them in that same order, so changing only one side would put
		// one int into the other.
		dest.writeString(this.userID);
		dest.writeString(this.channelID);
		dest.writeString(this.sessionid);
		dest.writeString(this.channelUID);
		dest.writeString(this.channelToken);
		dest.writeString(this.channelUName);
		dest.writeString(this.extra);
		dest.writeInt(this.auth_stats);
		dest.writeInt(this.age);
		dest.writeString(this.channelPayToken);
		dest.writeString(this.pf);
		dest.writeString(this.pfkey);
		dest.writeString(this.tencentLoginType);
		dest.writeString(this.coolpadExpiresIn);
		dest.writeString(this.coolpadOpenId);
		dest.writeString(this.coolpadRefrestoken);
		dest.writeString(this.creator);
		dest.writeString(this.hf_verified_uid);

	}
	
	/**
	 * Mirrors writeToParcel field for field. A new field needs a write and a read at the same
	 * position in both methods.
	 */
	public User(Parcel in)
	{
		this.userID = in.readString();
		this.channelID = in.readString();
		this.sessionid = in.readString();
		this.channelUID = in.readString();
		this.channelToken = in.readString();
		this.channelUName = in.readString();
		this.extra = in.readString();
		this.auth_stats = in.readInt();
		this.age = in.readInt();
		this.channelPayToken = in.readString();
		this.pf = in.readString();
		this.pfkey = in.readString();
		this.tencentLoginType = in.readString();
		this.coolpadExpiresIn = in.readString();
		this.coolpadOpenId = in.readString();
		this.coolpadRefrestoken = in.readString();
		this.creator = in.readString();
		this.hf_verified_uid = in.readString();
	}
	
	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>()
	{
		@Override
		public User createFromParcel(Parcel source)
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3322, new Class[]{Parcel.class}, User.class);
			if (result.isSupported) {
				return (User) result.result;
			}
			return new User(source);
		}
		
		@Override
		public User[] newArray(int size)
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3323, new Class[]{Integer.TYPE}, User[].class);
			if (result.isSupported) {
				return (User[]) result.result;
			}
			// Returns an array of the requested length with every slot null.
			return new User[size];
		}
	};
}
