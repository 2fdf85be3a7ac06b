package auth.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): the data of an Auth server
 * response, as a Parcelable.
 */
public final class ResponsePayload implements Parcelable
{
	public static final Parcelable.Creator<ResponsePayload> CREATOR = new Parcelable.Creator<ResponsePayload>()
	{
		@Override
		public ResponsePayload createFromParcel(Parcel in)
		{
			return new ResponsePayload(in.readString());
		}

		@Override
		public ResponsePayload[] newArray(int size)
		{
			return new ResponsePayload[size];
		}
	};

	private final String data;

	public ResponsePayload(String data)
	{
		this.data = data;
	}

	public String getData()
	{
		return data;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(data);
	}
}
