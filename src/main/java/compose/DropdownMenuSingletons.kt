/*
 * Keeps one shared composable lambda that draws nothing. It is built once through
 * composableLambdaInstance with a fixed key and with captured-state tracking off. When Compose
 * invokes it, the body either skips its group or, while tracing is active, opens and closes a
 * trace section with nothing between them.
 */
package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object DropdownMenuSingletons {

    @kotlin.jvm.JvmField
    internal var composableLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1578637197,
            false,
            object : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
                fun content(composer: Composer, changed: Int) {
                    // The body is skipped only when (changed and 11) equals 2 and the composer
                    // allows skipping. For example, changed 6 gives 6 and 11 = 2, so it skips;
                    // changed 1 gives 1, so it runs.
                    if (((changed and 11) != 2) || !composer.skipping) {
                        if (isTraceInProgress()) {
                            // This uses the same key as the lambda, so its trace events match this
                            // group. It must be paired with the traceEventEnd call below.
                            traceEventStart(
                                -1578637197,
                                changed,
                                -1,
                                "androidx.compose.material.internal.ComposableSingletons${'$'}ExposedDropdownMenuPopup_androidKt.lambda-1.<anonymous> (ExposedDropdownMenuPopup.android.kt:284)")
                        }

                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                }

                // Compose calls invoke, which hands both arguments straight to content.
                override fun invoke(p1: Composer, p2: Int) {
                    return content(p1, p2)
                }
            }
        ) as Function2<Composer, Int, Unit>

    public fun getComposableLambda(): Function2<Composer, Int, Unit> {
        return composableLambda
    }
}
