package app.auth.credentials;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Manages the multi-factor enrollment of a user.
 */
public abstract class MultiFactorManager
{

    /**
     * Every operation returns a Task. enroll and both unenroll forms complete with Void, so
     * success carries no value. A factor can be removed by its info or by uid alone.
     */
    public MultiFactorManager() {}

    /**
     * Returns a multi-factor session.
     */
    @NonNull
    public abstract Task<MultiFactorSession> getSession();

    /**
     * Returns the factors which are currently enrolled.
     */
    @NonNull
    public abstract List<MultiFactorInfo> getEnrolledFactors();

    /**
     * Enrolls a factor for the user.
     *
     * @param assertion          assertion of the factor to enroll.
     * @param displayResourceIds optional value passed with the enrollment.
     */
    @NonNull
    public abstract Task<Void> enroll(@NonNull MultiFactorAssertion assertion, @Nullable String displayResourceIds);

    /**
     * Unenrolls the factor passed.
     *
     * @param multiFactorInfo enrolled factor to remove.
     */
    @NonNull
    public abstract Task<Void> unenroll(@NonNull MultiFactorInfo multiFactorInfo);

    /**
     * Unenrolls the factor with the given uid.
     *
     * @param uid uid of the enrolled factor.
     */
    @NonNull
    public abstract Task<Void> unenrollByUid(@NonNull String uid);

    /**
     * The int argument is ignored.
     */
    public MultiFactorManager(int i) {}
}
