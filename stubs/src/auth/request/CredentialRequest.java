/*
 * Writes the four fields as SafeParcel fields 1 to 4 inside one object header; with writeNull
 * false, a null string is left out of the parcel.
 */
package auth.request;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): a request of three
 * strings and a number, parcelled as SafeParcel fields 1 to 4, which {@link CredentialRequestCreator}
 * reads back.
 */
final class CredentialRequest extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
{
	private final String first;
	private final String second;
	private final String third;
	private final long number;

	CredentialRequest(String first, String second, String third, long number)
	{
		this.first = first;
		this.second = second;
		this.third = third;
		this.number = number;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		int start = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeString(out, 1, first, false);
		SafeParcelWriter.writeString(out, 2, second, false);
		SafeParcelWriter.writeString(out, 3, third, false);
		SafeParcelWriter.writeLong(out, 4, number);
		SafeParcelWriter.finishObjectHeader(out, start);
	}
}
