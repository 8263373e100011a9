/*
 * Rebuilds a DefaultFirebaseUser from a safe parcel by reading each field header, dispatching on
 * its id to the matching reader, and passing all thirteen values to the constructor in id order.
 * Fields may come in any order and any may be absent; absent references stay null and the new-user
 * flag stays false.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.internal.firebase_auth_api.zzafq;

import java.util.List;

import app.auth.credentials.DefaultOAuthCredential;

/** Reads a DefaultFirebaseUser by the field ids 1 to 13 that its writeToParcel uses. */
public final class DefaultFirebaseUserCreator implements Parcelable.Creator<DefaultFirebaseUser> {
    /**
     * The int argument is ignored; the creator holds no state, so one instance can serve every
     * read.
     */
    public DefaultFirebaseUserCreator(int unused) {}

    @Override
    public DefaultFirebaseUser createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzafn token = null;
        ProviderUserInfo defaultInfo = null;
        String appName = null, userType = null, version = null;
        List<ProviderUserInfo> infos = null;
        List<String> providers = null;
        // A Boolean object rather than a primitive, so an absent field 8 stays null and can be
        // told apart from false.
        Boolean anonymous = null;
        DefaultUserMetadata metadata = null;
        boolean newUser = false;
        DefaultOAuthCredential credential = null;
        MultiFactorInfoList factors = null;
        List<zzafq> passkeys = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the id from the header's low 16 bits; each reader call gets the
            // whole header because it also encodes the field's size.
            switch ((char) header) {
                case 1: token = SafeParcelReader.createParcelable(parcel, header, zzafn.CREATOR); break;
                case 2: defaultInfo = SafeParcelReader.createParcelable(parcel, header, ProviderUserInfo.CREATOR); break;
                case 3: appName = SafeParcelReader.createString(parcel, header); break;
                case 4: userType = SafeParcelReader.createString(parcel, header); break;
                case 5: infos = SafeParcelReader.createTypedList(parcel, header, ProviderUserInfo.CREATOR); break;
                case 6: providers = SafeParcelReader.createStringList(parcel, header); break;
                case 7: version = SafeParcelReader.createString(parcel, header); break;
                case 8: anonymous = SafeParcelReader.readBooleanObject(parcel, header); break;
                case 9: metadata = SafeParcelReader.createParcelable(parcel, header, DefaultUserMetadata.CREATOR); break;
                case 10: newUser = SafeParcelReader.readBoolean(parcel, header); break;
                case 11: credential = SafeParcelReader.createParcelable(parcel, header, DefaultOAuthCredential.CREATOR); break;
                case 12: factors = SafeParcelReader.createParcelable(parcel, header, MultiFactorInfoList.CREATOR); break;
                case 13: passkeys = SafeParcelReader.createTypedList(parcel, header, zzafq.CREATOR); break;
                // An unknown id is skipped by its recorded size, so a parcel written with more
                // fields still reads.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the loop did not end exactly at the length given in the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DefaultFirebaseUser(token, defaultInfo, appName, userType, infos, providers, version,
                anonymous, metadata, newUser, credential, factors, passkeys);
    }

    @Override
    public DefaultFirebaseUser[] newArray(int size) {
        return new DefaultFirebaseUser[size];
    }
}
