/*
 * Holds a user's profile, provider entries, token state and flags, and writes itself to a Parcel
 * under SafeParcel field ids 1 to 13. The FirebaseApp constructor and copyUser build a user
 * through withProviderData, which also picks the primary entry that the profile getters read. The
 * anonymous flag is worked out lazily from the provider count and the sign-in method in the token,
 * then cached. The tenant id and access token value come from the string returned by
 * cachedTokenState.zzc().
 */
package auth.internal;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import app.auth.credentials.AuthUser;
import app.auth.credentials.MultiFactorInfo;
import app.auth.credentials.MultiFactorManager;
import app.auth.credentials.DefaultOAuthCredential;
import app.auth.credentials.ParsedToken;
import app.auth.credentials.UserInfo;
import app.auth.credentials.UserMetadata;

import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.internal.firebase_auth_api.zzafq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SafeParcelable.Class(creator = "DefaultFirebaseUserCreator")
public class DefaultFirebaseUser extends AuthUser {

    @SafeParcelable.Field(getter = "getCachedTokenState", id = 1)
    public zzafn cachedTokenState;
	@SafeParcelable.Field(getter = "getDefaultAuthUserInfo", id = 2)
    public ProviderUserInfo defaultAuthUserInfo;
    @SafeParcelable.Field(getter = "getFirebaseAppName", id = 3)
    public String firebaseAppName;
    @SafeParcelable.Field(getter = "getUserType", id = 4)
    public String userType;
    @SafeParcelable.Field(getter = "getUserInfos", id = 5)
    public List<ProviderUserInfo> userInfos;
    @SafeParcelable.Field(getter = "getProviders", id = 6)
    public List<String> providers;
    @SafeParcelable.Field(getter = "getCurrentVersion", id = 7)
    public String currentVersion;
    /**
     * Null means the flag has not been worked out yet. isAnonymous computes and caches it, while
     * copyUser and markNotAnonymous set it to false directly.
     */
    @SafeParcelable.Field(getter = "isAnonymous", id = 8)
    public Boolean anonymous;
    @SafeParcelable.Field(getter = "getMetadata", id = 9)
    public DefaultUserMetadata metadata;
    @SafeParcelable.Field(getter = "isNewUser", id = 10)
    public boolean newUser;
    @SafeParcelable.Field(getter = "getDefaultOAuthCredential", id = 11)
    public DefaultOAuthCredential defaultOAuthCredential;
    @SafeParcelable.Field(getter = "getMultiFactorInfoList", id = 12)
    public MultiFactorInfoList multiFactorInfoList;
    @SafeParcelable.Field(getter = "getEnrolledPasskeys", id = 13)
    public List<zzafq> enrolledPasskeys;
	
	/**
	 * Used when reading from a parcel. Every argument is stored as given, with no null checks and
	 * no call to withProviderData, so defaultAuthUserInfo and providers come straight from the
	 * parcel.
	 */
	@SafeParcelable.Constructor
    public DefaultFirebaseUser(@SafeParcelable.Param(id = 1) zzafn cachedTokenState, @SafeParcelable.Param(id = 2) ProviderUserInfo defaultAuthUserInfo, @SafeParcelable.Param(id = 3) String firebaseAppName, @SafeParcelable.Param(id = 4) String userType, @SafeParcelable.Param(id = 5) List<ProviderUserInfo> userInfos, @SafeParcelable.Param(id = 6) List<String> providers, @SafeParcelable.Param(id = 7) String currentVersion, @SafeParcelable.Param(id = 8) Boolean anonymous, @SafeParcelable.Param(id = 9) DefaultUserMetadata metadata, @SafeParcelable.Param(id = 10) boolean newUser, @SafeParcelable.Param(id = 11) DefaultOAuthCredential defaultOAuthCredential, @SafeParcelable.Param(id = 12) MultiFactorInfoList multiFactorInfoList, @SafeParcelable.Param(id = 13) List<zzafq> enrolledPasskeys) {
        this.cachedTokenState = cachedTokenState;
        this.defaultAuthUserInfo = defaultAuthUserInfo;
        this.firebaseAppName = firebaseAppName;
        this.userType = userType;
        this.userInfos = userInfos;
        this.providers = providers;
        this.currentVersion = currentVersion;
        this.anonymous = anonymous;
        this.metadata = metadata;
        this.newUser = newUser;
        this.defaultOAuthCredential = defaultOAuthCredential;
        this.multiFactorInfoList = multiFactorInfoList;
        this.enrolledPasskeys = enrolledPasskeys;
    }

    public static final Parcelable.Creator<DefaultFirebaseUser> CREATOR = new DefaultFirebaseUserCreator(0);

    /**
     * Throws NullPointerException for a null app and keeps only the app's name. userInfos,
     * providers and defaultAuthUserInfo are then derived from the given list by withProviderData.
     */
    public DefaultFirebaseUser(FirebaseApp firebaseApp, List<? extends UserInfo> userInfos) {
        Preconditions.checkNotNull(firebaseApp);
		firebaseAppName = firebaseApp.getName();
        // These two values are fixed for newly built users; copyUser overwrites both when the
        // source is a DefaultFirebaseUser.
        userType = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        currentVersion = "2";
        withProviderData(userInfos);
    }
		
    /**
     * The copy gets new lists that hold the same UserInfo objects as the source. Version, userType
     * and metadata are carried over only from a DefaultFirebaseUser; any other AuthUser leaves the
     * copy with null metadata.
     */
    public static AuthUser copyUser(FirebaseApp firebaseApp, AuthUser user) {
        DefaultFirebaseUser firebaseUser = new DefaultFirebaseUser(firebaseApp, user.getProviderData());
        if (user instanceof DefaultFirebaseUser) {
            DefaultFirebaseUser copyUser = (DefaultFirebaseUser) user;
            firebaseUser.setCurrentVersion(copyUser.currentVersion);
			firebaseUser.userType = copyUser.userType;
            firebaseUser.setMetadata((DefaultUserMetadata) copyUser.getMetadata());
        } else {
            firebaseUser.setMetadata(null);
        }
        // Token state is copied only when present, because setTokenResponse rejects null.
        if (user.getTokenResponse() != null) {
            firebaseUser.setTokenResponse(user.getTokenResponse());
        }
        // Only a non-anonymous source fixes the flag. Otherwise it stays null, and the copy
        // recomputes it from its own data on its first isAnonymous call.
        if (!user.isAnonymous()) {
            firebaseUser.anonymous = Boolean.FALSE;
        }
        return firebaseUser;
    }

    @Override
    @Nullable
    public String getDisplayName() {
        // The profile getters all read defaultAuthUserInfo, the entry chosen by withProviderData
        // or restored from a parcel.
        return this.defaultAuthUserInfo.displayName;
    }

    @Override
    @Nullable
    public String getEmail() {
        return this.defaultAuthUserInfo.email;
    }

    @Override
    @Nullable
    public String getPhoneNumber() {
        return this.defaultAuthUserInfo.phoneNumber;
    }

    @Override
    @Nullable
    public Uri getPhotoUrl() {
        return this.defaultAuthUserInfo.getPhotoUrl();
    }

    @NonNull
    @Override
    public String getProviderId() {
        return this.defaultAuthUserInfo.providerId;
    }

    @Override
    @Nullable
    public String getTenantId() {
         // Returns the "tenant" entry of the token's "firebase" claim map. It is null when there
         // is no token state, no token string or no such claim.
         String tenantId = null;
         if (this.cachedTokenState != null) {
             if (this.cachedTokenState.zzc() != null) {
                 Map<?, ?> firebase = (Map<?, ?>) JwtParser.parse(this.cachedTokenState.zzc()).getClaims().get("firebase");
                 if (firebase != null) {
                    tenantId = (String) firebase.get("tenant");
                 }
             }
         }
        return tenantId;
    }

    @Override
    public boolean isAnonymous() {
        String lastLoginMethod;
        // Recomputes only while the cached flag is null or true; once it is false, it stays false
        // for this object.
        if (this.anonymous == null || this.anonymous) {
            lastLoginMethod = "";
            if (this.cachedTokenState != null) {
                ParsedToken parsedToken = JwtParser.parse(this.cachedTokenState.zzc());
                if (parsedToken != null) {
					lastLoginMethod = parsedToken.getSignInMethod();
				}
            }
            // A user counts as anonymous with at most one provider entry and a sign-in method
            // other than "custom". For example, two entries give false, and one entry with method
            // "custom" gives false. One entry with no token or an unparsable token gives true,
            // since the method stays "".
            this.anonymous = this.getProviderData().size() <= 1 && (lastLoginMethod == null || !lastLoginMethod.equals("custom"));
        }
        return this.anonymous;
    }

    @NonNull
    @Override
    public String getUid() {
        return this.defaultAuthUserInfo.uid;
    }

    @NonNull
    @Override
    public final synchronized AuthUser withProviderData(List<? extends UserInfo> providerData) {
        // A null list throws NullPointerException. Every entry is cast to ProviderUserInfo, so any
        // other UserInfo type throws ClassCastException.
        Preconditions.checkNotNull(providerData);

        int i = 0;
        this.userInfos = new ArrayList(providerData.size());
        this.providers = new ArrayList(providerData.size());

        for (i = 0; i < providerData.size(); ++i) {
            UserInfo userInfo = (UserInfo)providerData.get(i);
            // The "firebase" entry becomes the primary profile and is left out of providers,
            // though it still goes into userInfos. For example, entries "firebase" and "password"
            // give providers = ["password"], with both entries in userInfos.
            if (userInfo.getProviderId().equals("firebase")) {
                this.defaultAuthUserInfo = (ProviderUserInfo) userInfo;
            } else {
                this.providers.add(userInfo.getProviderId());
            }

            this.userInfos.add((ProviderUserInfo) userInfo);
        }

        // When defaultAuthUserInfo is still null, the first entry is used; with an empty list,
        // get(0) throws IndexOutOfBoundsException.
        if (this.defaultAuthUserInfo == null) {
            this.defaultAuthUserInfo = (ProviderUserInfo) this.userInfos.get(0);
        }

        return this;
    }

    @Override
    public UserMetadata getMetadata() {
        return this.metadata;
    }

    @Override
    public MultiFactorManager getMultiFactor() {
        return new DefaultMultiFactor(this);
    }

    @NonNull
    @Override
    public List<? extends UserInfo> getProviderData() {
        return this.userInfos;
    }

    @NonNull
    @Override
    public final FirebaseApp getApp() {
        // Looks the app up by its stored name, so FirebaseApp.getInstance throws if no app with
        // that name is initialized.
        return FirebaseApp.getInstance(this.firebaseAppName);
    }

    @NonNull
    @Override
    public final String getAccessTokenValue() {
        // Returns the same zzc() string that getTenantId and isAnonymous parse as a token.
        return this.getTokenResponse().zzc();
    }

    @NonNull
    @Override
    public final String getRefreshTokenValue() {
        return this.cachedTokenState.zzf();
    }

    @Override
    public final AuthUser markNotAnonymous() {
        // Setting false stops isAnonymous from ever recomputing the flag for this object.
        this.anonymous = Boolean.FALSE;
        return this;
    }

    @Nullable
    @Override
    public final List<String> getProviders() {
        return this.providers;
    }

    @Override
    public final void setTokenResponse(zzafn tokenResponse) {
        // Null is rejected with NullPointerException, so the token state can be replaced here but
        // not cleared.
        this.cachedTokenState = Preconditions.checkNotNull(tokenResponse);
    }

    @Override
    public final void setMultiFactorInfos(List<MultiFactorInfo> infos) {
        this.multiFactorInfoList = MultiFactorInfoList.fromMultiFactorInfoList(infos);
    }

    @NonNull
    @Override
    public final zzafn getTokenResponse() {
        return this.cachedTokenState;
    }

    @Override
    public boolean isEmailVerified() {
        return this.defaultAuthUserInfo.emailVerified;
    }

    public final DefaultFirebaseUser setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
        return this;
    }

    public final void setDefaultOAuthCredential(@Nullable DefaultOAuthCredential defaultOAuthCredential) {
        this.defaultOAuthCredential = defaultOAuthCredential;
    }

    @Nullable
    public final DefaultOAuthCredential getDefaultOAuthCredential() {
        return this.defaultOAuthCredential;
    }

    public final List<ProviderUserInfo> getUserInfoList() {
        return this.userInfos;
    }

    public final boolean isNewUserFlag() {
        return this.newUser;
    }

    public final void setMetadata(DefaultUserMetadata metadata) {
        this.metadata = metadata;
    }

    public final void setNewUser(boolean isNewUser) {
        this.newUser = isNewUser;
    }

    public final void setEnrolledPasskeys(List<zzafq> enrolledPasskeys) {
        // Null is rejected with NullPointerException; only a list, possibly empty, is stored.
        Preconditions.checkNotNull(enrolledPasskeys);
        this.enrolledPasskeys = enrolledPasskeys;
    }

    @Nullable
    public final List<MultiFactorInfo> getMultiFactorInfoList() {
        // Returns a new empty list, not null, when no multi-factor list has been set.
        if (this.multiFactorInfoList != null) {
            return this.multiFactorInfoList.toList();
        }
        return new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, this.getTokenResponse(), flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, this.defaultAuthUserInfo, flags, false);
        SafeParcelWriter.writeString(dest, 3, this.firebaseAppName, false);
        SafeParcelWriter.writeString(dest, 4, this.userType, false);
        SafeParcelWriter.writeTypedList(dest, 5, this.userInfos, false);
        SafeParcelWriter.writeStringList(dest, 6, this.getProviders(), false);
        SafeParcelWriter.writeString(dest, 7, this.currentVersion, false);
        // Calling isAnonymous here computes and caches the flag before it is written. Id 8
        // therefore carries the computed value even when the field was still null.
        SafeParcelWriter.writeBooleanObject(dest, 8, this.isAnonymous(), false);
        SafeParcelWriter.writeParcelable(dest, 9, this.getMetadata(), flags, false);
        SafeParcelWriter.writeBoolean(dest, 10, this.newUser);
        SafeParcelWriter.writeParcelable(dest, 11, this.defaultOAuthCredential, flags, false);
        SafeParcelWriter.writeParcelable(dest, 12, this.multiFactorInfoList, flags, false);
        SafeParcelWriter.writeTypedList(dest, 13, this.enrolledPasskeys, false);
        // finishObjectHeader fills in the total length at headerPosition, and the reader uses that
        // length as its end position.
        SafeParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
