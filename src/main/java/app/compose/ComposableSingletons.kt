package app.compose

import composeinternal.ComposableLambdaImpl
import composeruntime.Composer
import composeruntime.isTraceInProgress
import composeruntime.traceEventEnd
import composeruntime.traceEventStart

object ComposableSingletonsForgotPasswordActivity {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> = ComposableLambdaImpl(
        -465867807,
        false,
        { composer: Composer, `$changed`: Int ->
            if ((`$changed` and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress())
                    // Start and end are guarded by the same check so trace events stay paired.
                    traceEventStart(
                        -465867807,
                        `$changed`,
                        -1,
                        "com.sampleco.login.ui.forgoPassword.ComposableSingletons\$ForgotPasswordActivityKt.lambda-1.<anonymous> (ForgotPasswordActivity.kt:174)"
                    )
                // Fixed state: no result, both flags false and empty text.
                ForgotPasswordUi(
                    result = null,
                    uiState = ForgotPasswordUiState(false, false, ""),
                    composer = composer,
                    0,
                    1
                )
                if (isTraceInProgress()) traceEventEnd()
            } else {
                composer.skipToGroupEnd()
            }
        }
    ) as Function2<Composer, Int, Unit>
}
