/*
 * Completes access-token creation once a user-info lookup returns. A failure goes straight to the
 * creation callback. A success copies the returned id into the bundle as user_id, then builds the
 * token from that bundle.
 */
package app.facebook

import android.os.Bundle
import com.facebook.AccessTokenSource
import com.facebook.FacebookException as SdkException
import com.facebook.internal.Utility
import java.util.Date
import org.json.JSONObject

internal class AccessTokenUserInfoCallback(
    private val bundle:Bundle,
    private val callback: AccessToken.CreationCallback,
    private val applicationId:String
):Utility.GraphMeRequestWithCacheCallback  {
    override fun onFailure(error: SdkException?) {
       callback.onError(error)
    }

    override fun onSuccess(userInfo: JSONObject?) {
        // A null userInfo, a missing id (getString throws), or any later exception inside this
        // block all end in the same missing-user-id error.
        try {
            val userId = userInfo?.getString("id")
            if (userId==null){
                throw IllegalStateException("Required value was null.".toString())
            }else{
                bundle.putString("user_id", userId)
                callback.onSuccess(AccessToken.createFromBundle(null, bundle, AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(),applicationId))
            }
        }catch (ex:Exception){
            callback.onError(SdkException("Unable to generate access token due to missing user id"))
        }
    }


}
