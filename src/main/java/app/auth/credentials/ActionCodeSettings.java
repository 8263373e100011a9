/*
 * Holds ten final fields, each set once by the constructor, and writes them as safe-parcel fields
 * with ids 1 to 10. ActionCodeSettingsCreator reads those ids back and passes the values to the
 * constructor in id order. The ids, the write calls and the constructor's parameter order must
 * therefore stay aligned.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Settings of an email action link: the continue URL, the iOS and
 * Android apps that may open it, and the link domain. Read back by ActionCodeSettingsCreator.
 */
public final class ActionCodeSettings extends AbstractSafeParcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ActionCodeSettings> CREATOR = new ActionCodeSettingsCreator();

    public final String url;
    @Nullable public final String iOSBundle;
    @Nullable public final String iOSAppStoreId;
    @Nullable public final String androidPackageName;
    public final boolean androidInstallApp;
    @Nullable public final String androidMinimumVersion;
    public final boolean handleCodeInApp;
    @Nullable public final String locale;
    /**
     * Written as id 9; the reader falls back to 0 when that id is absent.
     */
    public final int requestType;
    @Nullable public final String dynamicLinkDomain;

    public ActionCodeSettings(String url, @Nullable String iOSBundle, @Nullable String iOSAppStoreId,
                        @Nullable String androidPackageName, boolean androidInstallApp,
                        @Nullable String androidMinimumVersion, boolean handleCodeInApp,
                        @Nullable String locale, int requestType, @Nullable String dynamicLinkDomain) {
        this.url = url;
        this.iOSBundle = iOSBundle;
        this.iOSAppStoreId = iOSAppStoreId;
        this.androidPackageName = androidPackageName;
        this.androidInstallApp = androidInstallApp;
        this.androidMinimumVersion = androidMinimumVersion;
        this.handleCodeInApp = handleCodeInApp;
        this.locale = locale;
        this.requestType = requestType;
        this.dynamicLinkDomain = dynamicLinkDomain;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // beginObjectHeader reserves a header and returns its position. finishObjectHeader later
        // fills in the total size, which the reader's validateObjectHeader turns into the end
        // position of its loop.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // The false flag leaves a null string out of the parcel entirely, so the reader keeps its
        // default of null for that id.
        SafeParcelWriter.writeString(dest, 1, url, false);
        SafeParcelWriter.writeString(dest, 2, iOSBundle, false);
        SafeParcelWriter.writeString(dest, 3, iOSAppStoreId, false);
        SafeParcelWriter.writeString(dest, 4, androidPackageName, false);
        // Booleans and ints are always written, so ids 5, 7 and 9 are present in every parcel this
        // method produces.
        SafeParcelWriter.writeBoolean(dest, 5, androidInstallApp);
        SafeParcelWriter.writeString(dest, 6, androidMinimumVersion, false);
        SafeParcelWriter.writeBoolean(dest, 7, handleCodeInApp);
        SafeParcelWriter.writeString(dest, 8, locale, false);
        SafeParcelWriter.writeInt(dest, 9, requestType);
        SafeParcelWriter.writeString(dest, 10, dynamicLinkDomain, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
