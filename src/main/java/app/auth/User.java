/*
 * Value type for a user identified only by a nullable uid: equals, hashCode and toString all read
 * just the uid, and ANONYMOUS is the shared null-uid instance.
 */
package app.auth;

import androidx.annotation.Nullable;
public final class User {

    public static final User ANONYMOUS = new User(null);
    @Nullable
    public final String uid;

    public User(@Nullable String uid) {
        this.uid = uid;
    }

    @Nullable
    public String getUid() {
        return uid;
    }

    public boolean hasUid() {
        return uid != null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || User.class != other.getClass()) return false;
        User user = (User) other;
        // A null uid equals only another null uid, so any new User(null) equals ANONYMOUS and
        // hashes to 0.
        if (uid != null) {
            return uid.equals(user.uid);
        } else {
            return user.uid == null;
        }
    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "User(uid:" + uid + ")";
    }
}
