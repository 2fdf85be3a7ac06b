package auth.request;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): rebuilds a
 * {@link ResponsePayloadParcel} from the SafeParcel it writes, its payload as field 1.
 */
final class ResponsePayloadParcelCreator implements Parcelable.Creator<ResponsePayloadParcel>
{
	@Override
	public ResponsePayloadParcel createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.validateObjectHeader(parcel);
		ResponsePayload payload = null;
		while (parcel.dataPosition() < end)
		{
			int header = SafeParcelReader.readHeader(parcel);
			if (SafeParcelReader.getFieldId(header) == 1)
				payload = SafeParcelReader.createParcelable(parcel, header, ResponsePayload.CREATOR);
			else
				SafeParcelReader.skipUnknownField(parcel, header);
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new ResponsePayloadParcel(payload);
	}

	@Override
	public ResponsePayloadParcel[] newArray(int size)
	{
		return new ResponsePayloadParcel[size];
	}
}
