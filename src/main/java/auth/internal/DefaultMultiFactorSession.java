package auth.internal;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.Preconditions;

import app.auth.credentials.IdpCredentialResult;
import app.auth.credentials.MultiFactorInfo;
import app.auth.credentials.MultiFactorSession;
import app.auth.credentials.TokenResult;

@SafeParcelable.Class(creator = "DefaultMultiFactorSessionCreator")
public final class DefaultMultiFactorSession extends MultiFactorSession {
        @Nullable
        @SafeParcelable.Field(getter = "getIdToken", id = 1)
        public String idToken;
        @Nullable
        @SafeParcelable.Field(getter = "getFirebaseUser", id = 5)
        public DefaultFirebaseUser firebaseUser;
        @Nullable
        @SafeParcelable.Field(getter = "getPendingCredential", id = 2)
        public String pendingCredential;
        @Nullable
        @SafeParcelable.Field(getter = "getPhoneMultiFactorInfoList", id = 3)
        public List<TokenResult> phoneMultiFactorInfoList;
        @Nullable
        @SafeParcelable.Field(getter = "getTotpMultiFactorInfoList", id = 4)
        public List<IdpCredentialResult> totpMultiFactorInfoList;
        public static final Parcelable.Creator<DefaultMultiFactorSession> CREATOR = new DefaultMultiFactorSessionCreator();

        public DefaultMultiFactorSession() {
                super(0);
        }

        /**
         * The token must be non-null and non-empty. The user may be null.
         */
        public static DefaultMultiFactorSession fromIdToken(String str, @Nullable DefaultFirebaseUser defaultFirebaseUser) {
                Preconditions.checkNotEmpty(str);
                DefaultMultiFactorSession defaultMultiFactorSession = new DefaultMultiFactorSession();
                defaultMultiFactorSession.idToken = str;
                defaultMultiFactorSession.firebaseUser = defaultFirebaseUser;
                return defaultMultiFactorSession;
        }

        /**
         * An empty list is accepted and gives two empty lists. Any factor that is neither
         * TokenResult nor IdpCredentialResult throws, unlike MultiFactorInfoList, which drops it.
         * The pending credential must be non-empty.
         */
        public static DefaultMultiFactorSession fromFactorList(List<MultiFactorInfo> list, String str) {
                Preconditions.checkNotNull(list);
                Preconditions.checkNotEmpty(str);
                DefaultMultiFactorSession defaultMultiFactorSession = new DefaultMultiFactorSession();
                defaultMultiFactorSession.phoneMultiFactorInfoList = new ArrayList();
                defaultMultiFactorSession.totpMultiFactorInfoList = new ArrayList();
                for (MultiFactorInfo next : list) {
                        if (next instanceof TokenResult) {
                                defaultMultiFactorSession.phoneMultiFactorInfoList.add((TokenResult) next);
                        } else if (next instanceof IdpCredentialResult) {
                                defaultMultiFactorSession.totpMultiFactorInfoList.add((IdpCredentialResult) next);
                        } else {
                                throw new IllegalArgumentException("MultiFactorInfo must be either PhoneMultiFactorInfo or TotpMultiFactorInfo. The factorId of this MultiFactorInfo: " + next.getFactorId());
                        }
                }
                defaultMultiFactorSession.pendingCredential = str;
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
         * True only for sessions carrying an id token, such as those built by fromIdToken.
         */
        public final boolean hasIdToken() {
                return this.idToken != null;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
                // Fields are written as ids 1 to 5, matching the creator's branches. Null values
                // are passed through, and the creator restores them as null.
                int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
                SafeParcelWriter.writeString(parcel, 1, this.idToken, false);
                SafeParcelWriter.writeString(parcel, 2, this.pendingCredential, false);
                SafeParcelWriter.writeTypedList(parcel, 3, this.phoneMultiFactorInfoList, false);
                SafeParcelWriter.writeTypedList(parcel, 4, this.totpMultiFactorInfoList, false);
                // The parcelable flags from the caller are forwarded to the nested user.
                SafeParcelWriter.writeParcelable(parcel, 5, this.firebaseUser, i, false);
                SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
        }

        @Nullable
        public final String getPendingCredential() {
                return this.pendingCredential;
        }

        /**
         * Used by the creator. Any argument may be null, and nothing is checked or copied.
         */
        @SafeParcelable.Constructor
        public DefaultMultiFactorSession(@SafeParcelable.Param(id = 1) String str, @SafeParcelable.Param(id = 2) String str2, @SafeParcelable.Param(id = 3) List<TokenResult> list, @SafeParcelable.Param(id = 4) List<IdpCredentialResult> list2, @SafeParcelable.Param(id = 5) DefaultFirebaseUser defaultFirebaseUser) {
                super(0);
                this.idToken = str;
                this.pendingCredential = str2;
                this.phoneMultiFactorInfoList = list;
                this.totpMultiFactorInfoList = list2;
                this.firebaseUser = defaultFirebaseUser;
        }
}
