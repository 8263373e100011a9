/*
 * Rebuilds a GithubAuthCredential from a SafeParcel. Once the header is validated, it reads tagged
 * fields up to the end offset, keeps field 1 as the token and skips every other field.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/** Creates {@link GithubAuthCredential} instances from a parcel. */
public final class GithubAuthCredentialCreator implements Parcelable.Creator {

  public GithubAuthCredentialCreator() {}

  @Override
  public Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String token = null;

    while (parcel.dataPosition() < end) {
      int pos = parcel.readInt();
      // The char cast keeps the low 16 bits of the field header, where the field id sits. If field
      // 1 is missing, the token stays null.
      switch ((char) pos) {
        case 1:
          token = SafeParcelReader.createString(parcel, pos);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, pos);
      }
    }

    SafeParcelReader.ensureAtEnd(parcel, end);
    return new GithubAuthCredential(token);
  }

  @Override
  public Object[] newArray(int pos) {
    return new GithubAuthCredential[pos];
  }

  public GithubAuthCredentialCreator(int i) {}
}
