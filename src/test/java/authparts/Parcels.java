package authparts;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import auth.internal.DefaultFirebaseUser;
import auth.internal.ProviderUserInfo;

/** Test helpers: parcel round trips, tasks on the paused main Looper, JWTs, stand-in users. */
final class Parcels {
    private Parcels() {}

    /** Writes, reads back through the creator, and checks the whole parcel was consumed. */
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    static <T> Task<T> done(Task<T> task) {
        for (int i = 0; i < 20 && !task.isComplete(); i++) ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        return task;
    }

    static Exception failure(Task<?> task) {
        return done(task).getException();
    }

    static String jwt(String claimsJson) {
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claimsJson.getBytes(StandardCharsets.UTF_8), flags) + ".";
    }

    /** Creates (and signs in) a stand-in account, and the copy's user object for it. */
    static DefaultFirebaseUser signUp(String email, String password) {
        String uid = done(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)).getResult().getUser().getUid();
        return new DefaultFirebaseUser(FirebaseApp.getInstance(),
                Collections.singletonList(new ProviderUserInfo(uid, "firebase", email, null, null, null, false, null)));
    }

    /** One claim of a JWT, as a string. */
    static String jwtClaim(String token, String name) {
        return String.valueOf(auth.internal.JwtParser.parse(token).getClaims().get(name));
    }
}
