/*
 * Splits a token on dots, decodes the second segment from Base64url, and turns its JSON object
 * into an insertion-ordered map of plain Java values. toMap and unwrap recurse through nested
 * objects and arrays, and DefaultAdditionalUserInfo reuses toMap for profile JSON.
 */
package auth.internal;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.auth.credentials.ParsedToken;

/** Decodes the claims of a JWT (unverified); a payload that does not decode gives no claims. */
public final class JwtParser {
    private JwtParser() {}

    /** Null for a null or empty token. */
    @Nullable
    public static ParsedToken parse(@Nullable String token) {
        if (TextUtils.isEmpty(token)) return null;
        // The -1 limit keeps trailing empty segments; a token with no dot gives one part and so an
        // empty claim map.
        String[] parts = token.split("\\.", -1);
        Map<String, Object> claims = new LinkedHashMap<>();
        if (parts.length >= 2) {
            try {
                // Decodes the unpadded URL-safe alphabet; bad Base64 throws
                // IllegalArgumentException, and a payload that is not a JSON object throws
                // JSONException, both leaving the claims empty.
                byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                claims = toMap(new JSONObject(new String(json, StandardCharsets.UTF_8)));
            } catch (IllegalArgumentException | JSONException e) {
                // Not a JWT: no claims.
            }
        }
        return new ParsedToken(token, claims);
    }

    static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, unwrap(object.get(key)));
        }
        return map;
    }

    private static Object unwrap(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) list.add(unwrap(array.get(i)));
            return list;
        }
        // JSON null becomes Java null, so the key stays in the map with a null value.
        return value == JSONObject.NULL ? null : value;
    }
}
