package auth.identity;

/** Tag type of one PhoneNumberHintRequest.Builder constructor; carries nothing. */
public final class BuilderTag {
}
