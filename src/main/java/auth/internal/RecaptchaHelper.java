package auth.internal;

/** The reCAPTCHA step of the auth calls; only its log tag is used. */
public final class RecaptchaHelper {
    private RecaptchaHelper() {}

    public static String getLogTag() {
        return "RecaptchaHandler";
    }
}
