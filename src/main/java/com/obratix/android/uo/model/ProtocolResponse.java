/*
 * Wraps a ProtocolModel together with a response code and message, and sends all three through an
 * Android Parcel. writeToParcel, readFromParcel and the Parcel constructor all use the same order:
 * model, code, message. The nested model is written with writeParcelable, so ProtocolModel's own
 * CREATOR rebuilds it when it is read back. Methods that call PatchProxy.proxy return the proxy
 * result when it is supported.
 */
package com.obratix.android.uo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Describe: 协议信息Response
 */
public class ProtocolResponse implements Parcelable
{
	public static ChangeQuickRedirect changeQuickRedirect;
	private ProtocolModel protocolModel;
	/**
	 * Separate from the code field inside ProtocolModel; both values are parcelled independently.
	 */
	private int code ;
	private String message;
	
	
	public ProtocolResponse()
	{
	
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3312, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// writeParcelable stores the class name before the model's data. A null model is written
		// as a null marker and reads back as null.
		dest.writeParcelable(protocolModel, flags);
		dest.writeInt(code);
		dest.writeString(message);
	}
	
	/**
	 * Refills this existing instance from a parcel instead of creating a new one, reading in the
	 * same order as the Parcel constructor.
	 */
	public void readFromParcel(Parcel dest)
	{
		if (PatchProxy.proxy(new Object[]{dest}, this, changeQuickRedirect, false, 3313, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
			return;
		}
		// ProtocolModel's class loader is passed so that readParcelable can find the class named
		// in the parcel.
		protocolModel = dest.readParcelable(ProtocolModel.class.getClassLoader());
		code = dest.readInt();
		message = dest.readString();
	}
	
	public ProtocolResponse(Parcel in)  {
		// Must match writeToParcel's order; reading code before the model would misread the stored
		// class name.
		protocolModel = in.readParcelable(ProtocolModel.class.getClassLoader());
		code = in.readInt();
		message = in.readString();
	}
	
	public static final Creator<ProtocolResponse> CREATOR = new Creator<ProtocolResponse>()
	{
		@Override
		public ProtocolResponse createFromParcel(Parcel in)
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3314, new Class[]{Parcel.class}, ProtocolResponse.class);
			if (result.isSupported) {
				return (ProtocolResponse) result.result;
			}
			return new ProtocolResponse(in);
		}
		
		@Override
		public ProtocolResponse[] newArray(int size)
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3315, new Class[]{Integer.TYPE}, ProtocolResponse[].class);
			if (result.isSupported) {
				return (ProtocolResponse[]) result.result;
			}
			return new ProtocolResponse[size];
		}
	};
	
	public int getCode()
	{
		return code;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public ProtocolModel getProtocolModel()
	{
		return protocolModel;
	}
	
	public void setCode(int code)
	{
		this.code = code;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	public void setProtocolModel(ProtocolModel protocolModel)
	{
		this.protocolModel = protocolModel;
	}
	
}
