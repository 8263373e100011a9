package app.friends

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brarinix.login.data.models.FriendConfirmed
import com.brarinix.login.data.models.FriendRequestReceived
import com.brarinix.login.data.models.FriendRequestSent
import com.brarinix.login.data.models.UserInfo
import friendconfirmed.FriendConfirmedView
import friendrequestreceived.RequestReceivedView
import friendrequestsent.FriendRequestSentView
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class FriendListItemContent(val items: List<UserInfo>) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        var `$dirty`: Int = `$changed`
        // Bits 1-3 of the flags describe the scope. When they are zero the caller gave no answer,
        // so the composer is asked: 4 marks it changed, 2 marks it unchanged.
        if ((`$changed` and 14) == 0) `$dirty` = (if (`$composer`.changed(`$this$items`)) 4 else 2) or `$dirty`

        // Bits 4-6 describe the index in the same way: 32 marks it changed, 16 unchanged.
        if ((`$changed` and 112) == 0) `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)

        // Skip when neither the scope nor the index changed and the composer allows skipping.
        if ((`$dirty` and 731) != 146 || !`$composer`.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, `$dirty`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }

            // The index must be within the list, or get throws IndexOutOfBoundsException.
            val item: UserInfo = this@FriendListItemContent.items.get(index)
            when (item) {
                is FriendConfirmed -> {
                    // Each type has its own group key, so an item that changes type at this index
                    // replaces the old view instead of reusing its slots.
                    `$composer`.startReplaceableGroup(728708808)
                    FriendConfirmedView(item, null, `$composer`, FriendConfirmed.`$stable`, 2)
                    `$composer`.endReplaceableGroup()
                }

                is FriendRequestReceived -> {
                    `$composer`.startReplaceableGroup(728708905)
                    RequestReceivedView(item, null, `$composer`, FriendRequestReceived.`$stable`, 2)
                    `$composer`.endReplaceableGroup()
                }

                is FriendRequestSent -> {
                    `$composer`.startReplaceableGroup(728708998)
                    FriendRequestSentView(item, null, `$composer`, FriendRequestSent.`$stable`, 2)
                    `$composer`.endReplaceableGroup()
                }

                else -> {
                    // Other types show nothing but still open and close a group, like the other
                    // branches.
                    `$composer`.startReplaceableGroup(728709066)
                    `$composer`.endReplaceableGroup()
                }
            }


            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }

}
