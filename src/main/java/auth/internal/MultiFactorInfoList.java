/*
 * Holds enrolled second factors split into a phone list and a TOTP list. It converts from and back
 * to a single MultiFactorInfo list and writes both lists to a parcel under ids 1 and 2. The
 * constructor turns a null list into an empty one. Instances built here or by
 * MultiFactorInfoListCreator therefore never hold a null list, and toList can iterate without
 * checks.
 */
package auth.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.auth.credentials.TotpMultiFactorInfo;
import app.auth.credentials.MultiFactorInfo;
import app.auth.credentials.PhoneMultiFactorInfo;

@SafeParcelable.Class(creator = "MultiFactorInfoListCreator")
public final class MultiFactorInfoList extends AbstractSafeParcelable {
        @SafeParcelable.Field(getter = "getPhoneMultiFactorInfoList", id = 1)
        public final List<PhoneMultiFactorInfo> phoneMultiFactorInfoList;
        @SafeParcelable.Field(getter = "getTotpMultiFactorInfoList", id = 2)
        public final List<TotpMultiFactorInfo> totpMultiFactorInfoList;
        public static final Parcelable.Creator<MultiFactorInfoList> CREATOR = new MultiFactorInfoListCreator();

        @SafeParcelable.Constructor
        public MultiFactorInfoList(@SafeParcelable.Param(id = 1) List<PhoneMultiFactorInfo> phoneMultiFactorInfoList, @SafeParcelable.Param(id = 2) List<TotpMultiFactorInfo> totpMultiFactorInfoList) {
                // A parcel that lacks one of the ids reaches here with null, which becomes an
                // empty list.
                this.phoneMultiFactorInfoList = phoneMultiFactorInfoList == null ? new ArrayList<>() : phoneMultiFactorInfoList;
                this.totpMultiFactorInfoList = totpMultiFactorInfoList == null ? new ArrayList<>() : totpMultiFactorInfoList;
        }

        /**
         * Returns null, not an empty object, when the input is null or empty. Factors that are
         * neither PhoneMultiFactorInfo nor TotpMultiFactorInfo are dropped.
         */
        public static MultiFactorInfoList fromMultiFactorInfoList(List<MultiFactorInfo> list) {
                if (list == null || list.isEmpty()) {
                        return null;
                }
                List<PhoneMultiFactorInfo> phoneFactors = new ArrayList<>();
                List<TotpMultiFactorInfo> totpFactors = new ArrayList<>();
                // Order within each type is kept. A list that holds only other factor types gives
                // an object with two empty lists, not null.
                for (MultiFactorInfo next : list) {
                        if (next instanceof PhoneMultiFactorInfo) {
                                phoneFactors.add((PhoneMultiFactorInfo) next);
                        } else if (next instanceof TotpMultiFactorInfo) {
                                totpFactors.add((TotpMultiFactorInfo) next);
                        }
                }
                return new MultiFactorInfoList(phoneFactors, totpFactors);
        }

        /**
         * Returns a new list with all phone factors first and then all TOTP factors, so the input
         * order across types is lost: [totp A, phone B] comes back as [phone B, totp A]. Adding to
         * or removing from the returned list does not change this object.
         */
        public final List<MultiFactorInfo> toList() {
                List<MultiFactorInfo> factors = new ArrayList<>();
                for (PhoneMultiFactorInfo factor : this.phoneMultiFactorInfoList) {
                        factors.add(factor);
                }
                for (TotpMultiFactorInfo factor : this.totpMultiFactorInfoList) {
                        factors.add(factor);
                }
                return factors;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
                int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
                // Both lists are non-null after construction, so both fields are always written.
                SafeParcelWriter.writeTypedList(parcel, 1, this.phoneMultiFactorInfoList, false);
                SafeParcelWriter.writeTypedList(parcel, 2, this.totpMultiFactorInfoList, false);
                SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
        }
}
