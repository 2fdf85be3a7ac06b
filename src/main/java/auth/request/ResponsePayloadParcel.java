package auth.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 *     Parcelable wrapper around a {@link ResponsePayload}
 * </p>
 */
public final class ResponsePayloadParcel extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
{
	/**
	 * Parcels are rebuilt through ResponsePayloadParcelCreator, so the field ids written below
	 * must match the ones it reads.
	 */
	public static final Parcelable.Creator<ResponsePayloadParcel> CREATOR = new ResponsePayloadParcelCreator();
	/**
	 * Not checked for null; whatever the constructor receives is written as field 1.
	 */
	private final ResponsePayload payload;
	
	public ResponsePayloadParcel(ResponsePayload payload)
	{
		this.payload = payload;
	}
	
	/**
	 * <p>
	 *     Returns the wrapped payload
	 * </p>
	 * @return the payload
	 */
	public final ResponsePayload getPayload()
	{
		return (payload);
	}
	
	/**
	 * <p>
	 *     Writes the payload as field 1
	 * </p>
	 * @param out where the data is written
	 * @param flags additional flags about how the object should be written
	 *
	 *              via parcelable.
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		// The value kept in start is handed back at the last call, so these three calls must stay
		// in this order.
		int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 1, payload, flags, false);
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, start);
	}
}
