package auth.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import annotation.Nullable;

import appcore.AppInstance;

import app.auth.credentials.AuthUser;
import app.auth.credentials.MultiFactorInfo;
import app.auth.credentials.MultiFactorManager;
import app.auth.credentials.OAuthCredential2;
import app.auth.credentials.ParsedToken;
import app.auth.credentials.UserInfo;
import app.auth.credentials.UserMetadata;

import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.internal.firebase_auth_api.zzafq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import safeparcel.ParcelSpec;
import safeparcel.ParcelWriter;

/**
 * Field ids must agree across the field annotations, the creator constructor params and
 * writeToParcel. Renumbering any of them breaks reading parcels written earlier.
 */
@ParcelSpec.CreatorClass(creator = "DefaultFirebaseUserCreator")
public class DefaultFirebaseUser extends AuthUser {

    @ParcelSpec.Field(getter = "getCachedTokenState", id = 1)
    public zzafn cachedTokenState;
	@ParcelSpec.Field(getter = "getDefaultAuthUserInfo", id = 2)
    public ProviderUserInfo defaultAuthUserInfo;
    @ParcelSpec.Field(getter = "getFirebaseAppName", id = 3)
    public String firebaseAppName;
    @ParcelSpec.Field(getter = "getUserType", id = 4)
    public String userType;
    @ParcelSpec.Field(getter = "getUserInfos", id = 5)
    public List<ProviderUserInfo> userInfos;
    @ParcelSpec.Field(getter = "getProviders", id = 6)
    public List<String> providers;
    @ParcelSpec.Field(getter = "getCurrentVersion", id = 7)
    public String currentVersion;
    @ParcelSpec.Field(getter = "isAnonymous", id = 8)
    public Boolean anonymous;
    @ParcelSpec.Field(getter = "getMetadata", id = 9)
    public DefaultUserMetadata metadata;
    @ParcelSpec.Field(getter = "isNewUser", id = 10)
    public boolean newUser;
    @ParcelSpec.Field(getter = "getDefaultOAuthCredential", id = 11)
    public OAuthCredential2 defaultOAuthCredential;
    @ParcelSpec.Field(getter = "getMultiFactorInfoList", id = 12)
    public MultiFactorInfoList multiFactorInfoList;
    @ParcelSpec.Field(getter = "getEnrolledPasskeys", id = 13)
    public List<zzafq> enrolledPasskeys;
	
	@ParcelSpec.CreatorConstructor
    public DefaultFirebaseUser(@ParcelSpec.Param(id = 1) zzafn cachedTokenState, @ParcelSpec.Param(id = 2) ProviderUserInfo defaultAuthUserInfo, @ParcelSpec.Param(id = 3) String firebaseAppName, @ParcelSpec.Param(id = 4) String userType, @ParcelSpec.Param(id = 5) List<ProviderUserInfo> userInfos, @ParcelSpec.Param(id = 6) List<String> providers, @ParcelSpec.Param(id = 7) String currentVersion, @ParcelSpec.Param(id = 8) Boolean anonymous, @ParcelSpec.Param(id = 9) DefaultUserMetadata metadata, @ParcelSpec.Param(id = 10) boolean newUser, @ParcelSpec.Param(id = 11) OAuthCredential2 defaultOAuthCredential, @ParcelSpec.Param(id = 12) MultiFactorInfoList multiFactorInfoList, @ParcelSpec.Param(id = 13) List<zzafq> enrolledPasskeys) {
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
     * userInfos must be non-empty. If it has no "firebase" entry, withProviderData falls back to
     * get(0), which throws on an empty list.
     */
    public DefaultFirebaseUser(AppInstance firebaseApp, List<? extends UserInfo> userInfos) {
        z_2.p(firebaseApp);
		firebaseAppName = firebaseApp.getName();
        userType = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        currentVersion = "2";
        withProviderData(userInfos);
    }
		
    /**
     * Version, userType and metadata are copied only from another DefaultFirebaseUser; any other
     * user gets null metadata. anonymous is forced FALSE only for a non-anonymous source.
     * Otherwise it stays null and isAnonymous() computes it later.
     */
    public static AuthUser copyUser(AppInstance firebaseApp, AuthUser user) {
        DefaultFirebaseUser firebaseUser = new DefaultFirebaseUser(firebaseApp, user.getProviderData());
        if (user instanceof DefaultFirebaseUser) {
            DefaultFirebaseUser copyUser = (DefaultFirebaseUser) user;
            firebaseUser.setCurrentVersion(copyUser.currentVersion);
			firebaseUser.userType = copyUser.userType;
            firebaseUser.setMetadata((DefaultUserMetadata) copyUser.getMetadata());
        } else {
            firebaseUser.setMetadata(null);
        }
        // Only a non-null token response is set on the copy.
        if (user.getTokenResponse() != null) {
            firebaseUser.setTokenResponse(user.getTokenResponse());
        }
        if (!user.isAnonymous()) {
            firebaseUser.anonymous = Boolean.FALSE;
        }
        return firebaseUser;
    }

    @Override
    @Nullable
    public String getDisplayName() {
        // Relies on defaultAuthUserInfo being set. The list constructor always sets it, but a
        // parcel without field 2 leaves it null.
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
         // The tenant comes from the "tenant" key of the token's "firebase" claim map. It is null
         // when there is no token state, no token string or no such claim.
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
        // Cached answer. It is recomputed while null or TRUE, and once FALSE it stays FALSE.
        // Anonymous means at most one provider entry and a sign-in method other than "custom". For
        // example, [firebase] with method "password" gives true, while two entries give false.
        String lastLoginMethod;
        Boolean anonymous = this.anonymous;
        if (anonymous == null || anonymous.booleanValue()) {
            zzafn tokenState = this.cachedTokenState;
            // With no token state the method stays "", which never equals "custom".
            lastLoginMethod = "";
            if (tokenState != null) {
                ParsedToken parsedToken = JwtParser.parse(tokenState.zzc());
                if (!(parsedToken == null)) {
					lastLoginMethod = parsedToken.getSignInMethod();
				}
            }
            this.anonymous = Boolean.valueOf(this.getProviderData().size() <= 1 && (lastLoginMethod == null || !lastLoginMethod.equals("custom")));
        }
        return this.anonymous.booleanValue();
    }

    @NonNull
    @Override
    public String getUid() {
        return this.defaultAuthUserInfo.uid;
    }

    @NonNull
    @Override
    public final synchronized AuthUser withProviderData(List<? extends UserInfo> providerData) {
        z_2.p(providerData);

        int i = 0;
        this.userInfos = new ArrayList(providerData.size());
        this.providers = new ArrayList(providerData.size());

        for (i = 0; i < providerData.size(); ++i) {
            UserInfo userInfo = (UserInfo)providerData.get(i);
            if (userInfo.getProviderId().equals("firebase")) {
                this.defaultAuthUserInfo = (ProviderUserInfo) userInfo;
            } else {
                this.providers.add(userInfo.getProviderId());
            }

            this.userInfos.add((ProviderUserInfo) userInfo);
        }

        // A default set by an earlier call is kept when the new list has no "firebase" entry.
        // Without one, the first entry becomes the default.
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
        return new UserProxy(this);
    }

    @NonNull
    @Override
    public List<? extends UserInfo> getProviderData() {
        return this.userInfos;
    }

    @NonNull
    @Override
    public final AppInstance getApp() {
        // Looks the app up by its stored name on every call.
        return AppInstance.getInstance(this.firebaseAppName);
    }

    @NonNull
    @Override
    public final String getAccessTokenValue() {
        return this.getTokenResponse().zzc();
    }

    @NonNull
    @Override
    public final String getRefreshTokenValue() {
        return this.cachedTokenState.zzf();
    }

    @Override
    public final AuthUser markNotAnonymous() {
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
        this.cachedTokenState = z_2.p(tokenResponse);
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

    public final void setDefaultOAuthCredential(@Nullable OAuthCredential2 defaultOAuthCredential) {
        this.defaultOAuthCredential = defaultOAuthCredential;
    }

    @Nullable
    public final OAuthCredential2 getDefaultOAuthCredential() {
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
        z_2.p(enrolledPasskeys);
        this.enrolledPasskeys = enrolledPasskeys;
    }

    /**
     * Never returns null: with no multi-factor list it returns a new empty list.
     */
    @Nullable
    public final List<MultiFactorInfo> getMultiFactorInfoList() {
        MultiFactorInfoList multiFactorInfoList = this.multiFactorInfoList;
        if (multiFactorInfoList != null) {
            return multiFactorInfoList.toList();
        }
        return new ArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ids 1 to 13 match the @ParcelSpec ids. The creator reads fields by id, so their order
        // here does not need to match.
        int headerPosition = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeParcelable(dest, 1, this.getTokenResponse(), flags, false);
        ParcelWriter.writeParcelable(dest, 2, this.defaultAuthUserInfo, flags, false);
        ParcelWriter.writeString(dest, 3, this.firebaseAppName, false);
        ParcelWriter.writeString(dest, 4, this.userType, false);
        ParcelWriter.writeTypedList(dest, 5, this.userInfos, false);
        ParcelWriter.writeStringList(dest, 6, this.getProviders(), false);
        ParcelWriter.writeString(dest, 7, this.currentVersion, false);
        // Calling isAnonymous() here may compute and store anonymous as a side effect of writing.
        ParcelWriter.writeBooleanObject(dest, 8, this.isAnonymous(), false);
        ParcelWriter.writeParcelable(dest, 9, this.getMetadata(), flags, false);
        ParcelWriter.writeBoolean(dest, 10, this.newUser);
        ParcelWriter.writeParcelable(dest, 11, this.defaultOAuthCredential, flags, false);
        ParcelWriter.writeParcelable(dest, 12, this.multiFactorInfoList, flags, false);
        ParcelWriter.writeTypedList(dest, 13, this.enrolledPasskeys, false);
        ParcelWriter.endHeader(dest, headerPosition);
    }
}
