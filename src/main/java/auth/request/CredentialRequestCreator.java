/*
 * Rebuilds a CredentialRequest from a safe-parcel encoded Parcel. It reads the object header to
 * find where the object ends, then reads field headers in a loop and dispatches on the field id to
 * a string or long reader. Fields missing from the parcel keep their null or 0 defaults.
 */
package auth.request;

import android.os.Parcel;
import android.os.Parcelable;

public final class CredentialRequestCreator implements Parcelable.Creator
{
	@Override public final Object createFromParcel(Parcel parcel)
	{
		String thirdValue,secondValue;
		String firstValue = secondValue = thirdValue = null;
		// The returned end position bounds the loop, so bytes after this object are left unread.
		int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
		long longValue = 0L;
		while (parcel.dataPosition() < end)
		{
			int header = parcel.readInt();
			// the low 16 bits of the header hold the field id
			switch (0xFFFF & header)
			{
				case 4: longValue = (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readLong(parcel, header)); break;
				case 3: thirdValue = (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header)); break;
				case 2: secondValue = (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header)); break;
				case 1: firstValue = (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header)); break;
				// Unknown field ids are skipped, so a parcel carrying extra fields still reads.
				default:
					com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// The reader must stop exactly at end, or the parcel is rejected as malformed.
		com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
		// Constructor arguments follow field ids 1, 2, 3 and 4 in order.
		return new CredentialRequest(firstValue, secondValue, thirdValue, longValue);
	}
	@Override public final Object[] newArray(int size)
	{
		return new CredentialRequest[size];
	}
}
