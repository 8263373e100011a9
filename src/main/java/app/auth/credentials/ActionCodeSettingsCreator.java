/*
 * Rebuilds an ActionCodeSettings object from a SafeParcel-formatted Parcel. createFromParcel reads
 * the object header to learn where the object ends, then loops over field headers and dispatches
 * on the field id, 1 through 10, storing each value in a local. Ids it does not know are skipped,
 * so extra fields in the stream do not stop decoding, and fields that never appear keep their
 * defaults. After the loop the reader must sit exactly at the end offset before the constructor
 * runs.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActionCodeSettingsCreator implements Parcelable.Creator {
    public ActionCodeSettingsCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the absolute end offset of this object, which bounds the
        // loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any id absent from the parcel leaves its default: null for strings, false for the two
        // booleans and 0 for requestType.
        String url = null;
        String iOSBundle = null;
        String iOSAppStoreId = null;
        String androidPackageName = null;
        String androidMinimumVersion = null;
        String locale = null;
        String dynamicLinkDomain = null;
        boolean androidInstallApp = false;
        boolean handleCodeInApp = false;
        int requestType = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    url = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    iOSBundle = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    iOSAppStoreId = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    androidPackageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    androidInstallApp = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    androidMinimumVersion = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    handleCodeInApp = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // '\b', '\t' and '\n' are the char values 8, 9 and 10, so these cases handle field
                // ids 8, 9 and 10.
                case '\b':
                    locale = SafeParcelReader.createString(parcel, header);
                    break;
                case '\t':
                    requestType = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\n':
                    dynamicLinkDomain = SafeParcelReader.createString(parcel, header);
                    break;
                // Unknown ids are skipped by the size in their header, so the next readInt lands
                // on the following field header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end offset and throws if it did not.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Values pass by position, url to dynamicLinkDomain, so the constructor's parameter order must
        // follow the ids.
        return new ActionCodeSettings(url, iOSBundle, iOSAppStoreId, androidPackageName, androidInstallApp, androidMinimumVersion, handleCodeInApp, locale, requestType, dynamicLinkDomain);
    }

    @Override
    public final Object[] newArray(int i) {
        // Allocates a typed ActionCodeSettings array of the requested length with all slots null.
        return new ActionCodeSettings[i];
    }

    /**
     * The marker argument is ignored; this behaves like the no-argument constructor.
     */
    public ActionCodeSettingsCreator(int marker) {
    }
}
