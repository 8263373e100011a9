package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActionCodeSettingsCreator implements Parcelable.Creator {
    public ActionCodeSettingsCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field6 = null;
        String field8 = null;
        String field10 = null;
        boolean field5 = false;
        boolean field7 = false;
        int field9 = 0;
        while (parcel.dataPosition() < end) {
            // The (char) cast keeps only the low 16 bits while the full header goes to the
            // readers, e.g. 0x00080005 selects case 5.
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                // Fields may arrive in any order, and an id that never appears leaves its default
                // of null, false or 0.
                case 1:
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // '\b', '\t' and '\n' are the chars 8, 9 and 10, so these cases handle ids 8 to
                // 10.
                case '\b':
                    field8 = SafeParcelReader.createString(parcel, header);
                    break;
                case '\t':
                    field9 = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\n':
                    field10 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Values pass by position, field1 to field10, so the constructor's parameter order must
        // follow the ids.
        return new ActionCodeSettings(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ActionCodeSettings[i];
    }

    public ActionCodeSettingsCreator(int marker) {
    }
}
