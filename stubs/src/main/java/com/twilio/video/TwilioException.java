// Stand-in for the Twilio class com.twilio.video.TwilioException, for tests and local runs: in one process,
// with no network and no media. Error codes are the documented numeric codes.
package com.twilio.video;

public class TwilioException extends Exception {
  public static final int ACCESS_TOKEN_INVALID_EXCEPTION = 20101;
  public static final int ACCESS_TOKEN_HEADER_INVALID_EXCEPTION = 20102;
  public static final int ACCESS_TOKEN_EXPIRED_EXCEPTION = 20104;
  public static final int ACCESS_TOKEN_GRANTS_INVALID_EXCEPTION = 20106;
  public static final int SIGNALING_CONNECTION_ERROR_EXCEPTION = 53000;
  public static final int SIGNALING_CONNECTION_DISCONNECTED_EXCEPTION = 53001;
  public static final int ROOM_NAME_INVALID_EXCEPTION = 53100;
  public static final int ROOM_CONNECT_FAILED_EXCEPTION = 53104;
  public static final int PARTICIPANT_DUPLICATE_IDENTITY_EXCEPTION = 53205;

  private final int code;
  private final String explanation;

  /** Public here so tests can build one; the real class gets them only from the SDK. */
  public TwilioException(int code, String message) {
    this(code, message, null);
  }

  public TwilioException(int code, String message, String explanation) {
    super(message);
    this.code = code;
    this.explanation = explanation;
  }

  public int getCode() {
    return code;
  }

  public String getExplanation() {
    return explanation;
  }

  @Override
  public String toString() {
    return "TwilioException{code=" + code + ", message=" + getMessage()
        + (explanation == null ? "" : ", explanation=" + explanation) + "}";
  }
}
