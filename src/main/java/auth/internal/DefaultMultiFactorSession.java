/*
 * Carries a multi-factor session in one of two shapes. One starts from an ID token and an optional
 * user; the other starts from enrolled factors, split into phone and TOTP lists, plus a pending
 * credential. Each factory method fills only the fields of its shape and leaves the others null,
 * and hasIdToken tells the shapes apart. All five fields are written to a parcel under ids 1 to 5,
 * and DefaultMultiFactorSessionCreator reads them back through the annotated constructor.
 */
package auth.internal;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.Preconditions;

import app.auth.credentials.TotpMultiFactorInfo;
import app.auth.credentials.MultiFactorInfo;
import app.auth.credentials.MultiFactorSession;
import app.auth.credentials.PhoneMultiFactorInfo;

@SafeParcelable.Class(creator = "DefaultMultiFactorSessionCreator")
public final class DefaultMultiFactorSession extends MultiFactorSession {
        /**
         * Set only by fromIdToken or the parcel constructor; a non-null value marks the ID-token
         * shape.
         */
        @Nullable
        @SafeParcelable.Field(getter = "getIdToken", id = 1)
        public String idToken;
        @Nullable
        @SafeParcelable.Field(getter = "getFirebaseUser", id = 5)
        public DefaultFirebaseUser firebaseUser;
        /**
         * Set by fromFactorList, where it must be non-empty; it stays null in the ID-token shape.
         */
        @Nullable
        @SafeParcelable.Field(getter = "getPendingCredential", id = 2)
        public String pendingCredential;
        /**
         * fromFactorList always sets both lists, possibly empty; fromIdToken leaves both null.
         */
        @Nullable
        @SafeParcelable.Field(getter = "getPhoneMultiFactorInfoList", id = 3)
        public List<PhoneMultiFactorInfo> phoneMultiFactorInfoList;
        @Nullable
        @SafeParcelable.Field(getter = "getTotpMultiFactorInfoList", id = 4)
        public List<TotpMultiFactorInfo> totpMultiFactorInfoList;
        public static final Parcelable.Creator<DefaultMultiFactorSession> CREATOR = new DefaultMultiFactorSessionCreator();

        public DefaultMultiFactorSession() {
                super(0);
        }

        /**
         * Rejects a null or empty token. The user may be null, and the factor lists and pending
         * credential stay null.
         */
        public static DefaultMultiFactorSession fromIdToken(String idToken, @Nullable DefaultFirebaseUser defaultFirebaseUser) {
                Preconditions.checkNotEmpty(idToken);
                DefaultMultiFactorSession defaultMultiFactorSession = new DefaultMultiFactorSession();
                defaultMultiFactorSession.idToken = idToken;
                defaultMultiFactorSession.firebaseUser = defaultFirebaseUser;
                return defaultMultiFactorSession;
        }

        /**
         * An empty list is accepted and gives two empty lists. Any factor that is neither
         * PhoneMultiFactorInfo nor TotpMultiFactorInfo throws, unlike MultiFactorInfoList, which drops it.
         * The pending credential must be non-empty.
         */
        public static DefaultMultiFactorSession fromFactorList(List<MultiFactorInfo> list, String pendingCredential) {
                Preconditions.checkNotNull(list);
                Preconditions.checkNotEmpty(pendingCredential);
                DefaultMultiFactorSession defaultMultiFactorSession = new DefaultMultiFactorSession();
                defaultMultiFactorSession.phoneMultiFactorInfoList = new ArrayList<>();
                defaultMultiFactorSession.totpMultiFactorInfoList = new ArrayList<>();
                // Each factor goes to the list of its own type in input order. If one throws, the
                // half-built session is dropped and nothing is returned.
                for (MultiFactorInfo next : list) {
                        if (next instanceof PhoneMultiFactorInfo) {
                                defaultMultiFactorSession.phoneMultiFactorInfoList.add((PhoneMultiFactorInfo) next);
                        } else if (next instanceof TotpMultiFactorInfo) {
                                defaultMultiFactorSession.totpMultiFactorInfoList.add((TotpMultiFactorInfo) next);
                        } else {
                                throw new IllegalArgumentException("MultiFactorInfo must be either PhoneMultiFactorInfo or TotpMultiFactorInfo. The factorId of this MultiFactorInfo: " + next.getFactorId());
                        }
                }
                defaultMultiFactorSession.pendingCredential = pendingCredential;
                return defaultMultiFactorSession;
        }

        public final DefaultFirebaseUser getFirebaseUser() {
                return this.firebaseUser;
        }

        @Nullable
        public final String getIdToken() {
                return this.idToken;
        }

        /**
         * False for a session built by fromFactorList, since only fromIdToken and the parcel
         * constructor set the ID token.
         */
        public final boolean hasIdToken() {
                return this.idToken != null;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
                // The five fields are written in id order between the header calls. With the false
                // flag a null value is left out of the parcel, so it is absent on reading and
                // comes back as null.
                int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
                SafeParcelWriter.writeString(parcel, 1, this.idToken, false);
                SafeParcelWriter.writeString(parcel, 2, this.pendingCredential, false);
                SafeParcelWriter.writeTypedList(parcel, 3, this.phoneMultiFactorInfoList, false);
                SafeParcelWriter.writeTypedList(parcel, 4, this.totpMultiFactorInfoList, false);
                SafeParcelWriter.writeParcelable(parcel, 5, this.firebaseUser, i, false);
                SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
        }

        @Nullable
        public final String getPendingCredential() {
                return this.pendingCredential;
        }

        /**
         * Used by the creator after reading a parcel. It stores the arguments without any checks,
         * so fields missing from the parcel stay null.
         */
        @SafeParcelable.Constructor
        public DefaultMultiFactorSession(@SafeParcelable.Param(id = 1) String idToken, @SafeParcelable.Param(id = 2) String pendingCredential, @SafeParcelable.Param(id = 3) List<PhoneMultiFactorInfo> phoneMultiFactorInfoList, @SafeParcelable.Param(id = 4) List<TotpMultiFactorInfo> totpMultiFactorInfoList, @SafeParcelable.Param(id = 5) DefaultFirebaseUser firebaseUser) {
                super(0);
                this.idToken = idToken;
                this.pendingCredential = pendingCredential;
                this.phoneMultiFactorInfoList = phoneMultiFactorInfoList;
                this.totpMultiFactorInfoList = totpMultiFactorInfoList;
                this.firebaseUser = firebaseUser;
        }
}
