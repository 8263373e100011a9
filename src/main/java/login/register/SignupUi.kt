/*
 * Renders a Compose signup form and reports every user action as a SignupEvent instead of changing
 * any state itself. SignupUi only reads the uiState it is given, so typed text appears only once
 * the caller passes back a state that holds it. SignupView connects a SignupViewModel, supplied by
 * Koin by default, to SignupUi through its onEvent and uiState. Focus moves down the fields with
 * the Tab key. The password field's Done action and the button both submit the email given by the
 * caller, which is not one of the form fields.
 */
package login.register

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.NewButton
import app.ui.components.NewPasswordTextField
import app.ui.components.NewTextField
import app.ui.theme.AppColors
import app.ui.theme.AppTheme
import app.ui.theme.AppFontFamily
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless form body. Each field shows a value from uiState and sends a matching Changed event on
 * every edit. onBack runs on a system back press, and email is attached to every Submit event.
 */
@Composable
fun SignupUi(
    onEvent: (SignupEvent) -> Unit,
    uiState: SignupUiState,
    onBack: () -> Unit = {},
    email: String
) {
    AppTheme {
        // Captured here so that nextOnTab can move focus from inside its key callback.
        val focusManager = LocalFocusManager.current
        // Used by the legal text's click handler to open the annotated URLs.
        val uriHandler = LocalUriHandler.current

        // Shared by the first and last name fields, which need the same plain text keyboard with a
        // Next action.
        val nextOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        )

        // Intercepte la touche TAB pour avancer le focus vers le champ suivant
        fun Modifier.nextOnTab() = onKeyEvent { event: KeyEvent ->
            if (event.key == Key.Tab && event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
                // Only the key-down event matches, so one Tab press moves focus once; the key-up
                // event falls to the false branch.
                focusManager.moveFocus(FocusDirection.Next)
                // Returning true consumes the Tab press, so the text field does not also handle
                // it.
                true
            } else {
                // Every other key, and the Tab release, passes on to the field unchanged.
                false
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Nous avons besoin d'en apprendre plus sur vous avant de démarrer",
                modifier = Modifier.padding(top = 48.dp),
                style = TextStyle(
                    color = AppColors.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.4.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp
                )
            )

            NewTextField(
                value = uiState.firstName,
                onValueChange = { onEvent(SignupEvent.FirstNameChanged(it)) },
                modifier = Modifier
                    .padding(top = 16.dp)
                    .nextOnTab(),
                hint = "Prénom",
                contentDescription = "Prénom",
                keyboardOptions = nextOptions
            )

            NewTextField(
                value = uiState.lastName,
                onValueChange = { onEvent(SignupEvent.LastNameChanged(it)) },
                modifier = Modifier
                    .padding(top = 16.dp)
                    .nextOnTab(),
                hint = "Nom",
                contentDescription = "Nom",
                keyboardOptions = nextOptions
            )

            // Uses the phone keyboard but otherwise chains focus like the name fields.
            NewTextField(
                value = uiState.phoneNumber,
                onValueChange = { onEvent(SignupEvent.PhoneNumberChanged(it)) },
                modifier = Modifier
                    .padding(top = 16.dp)
                    .nextOnTab(),
                hint = "N° de téléphone",
                contentDescription = "+33",
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                )
            )

            // Last field in the chain, so its IME action is Done rather than Next, and Done sends
            // the same Submit event as the button.
            NewPasswordTextField(
                value = uiState.password,
                onValueChange = { onEvent(SignupEvent.PasswordChanged(it)) },
                modifier = Modifier
                    .padding(top = 16.dp)
                    .nextOnTab(),
                hint = "Mot de passe",
                contentDescription = "Minimum 8 caractères",
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { onEvent(SignupEvent.Submit(email)) }),
                isVisible = true
            )

            // The error line is composed only while signupErrorMessage is non-null, so clearing it
            // in the state removes the line.
            uiState.signupErrorMessage?.let { message ->
                Text(
                    text = message,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    color = Color.Red
                )
            }

            // While signupLoading is true, enabled is false, so taps on the button send no Submit
            // event.
            NewButton(
                onClick = { onEvent(SignupEvent.Submit(email)) },
                text = "Je m'inscris",
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                enabled = !uiState.signupLoading,
                isLoading = uiState.signupLoading
            )

            // Each underlined phrase lies inside a string annotation whose tag names the link and
            // whose item is its URL; the click handler finds the link by these tags.
            val legalText = buildAnnotatedString {
                append("En vous inscrivant à Veltra vous acceptez dans le même temps les ")
                pushStringAnnotation(
                    tag = "terms",
                    annotation = "https://veltra.example/terms-of-use"
                )
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append("conditions générales d’utilisation")
                }
                // Closes the terms annotation. Without it, " et la " and the policy phrase would
                // also fall inside the terms range.
                pop()
                append(" et la ")
                pushStringAnnotation(
                    tag = "policy",
                    annotation = "https://veltra.example/privacy-policy"
                )
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append("politique de confidentialité")
                }
                // Closes the policy annotation so that it ends with its phrase.
                pop()
            }

            // ClickableText passes the tapped character offset to onClick. A zero-length query at
            // that offset returns only annotations whose range covers it.
            ClickableText(
                text = legalText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                style = TextStyle(
                    color = AppColors.link,
                    fontSize = 9.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.2.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp
                ),
                onClick = { offset ->
                    legalText.getStringAnnotations("terms", offset, offset).firstOrNull()?.let {
                        // A tap inside "conditions générales d’utilisation" finds the terms
                        // annotation and opens its URL. A tap on " et la " matches neither tag, so
                        // nothing opens.
                        uriHandler.openUri(it.item)
                    }
                    legalText.getStringAnnotations("policy", offset, offset).firstOrNull()?.let {
                        // The two ranges do not overlap, so one tap opens at most one URL.
                        uriHandler.openUri(it.item)
                    }
                }
            )

            // Captures the system back press while this screen is composed. With the default empty
            // onBack, pressing back does nothing.
            BackHandler(onBack = { onBack() })
        }
    }
}

/**
 * Reads viewModel.uiState when it composes and passes it down unchanged. The email is forwarded so
 * that every Submit carries it.
 */
@Composable
fun SignupView(
    viewModel: SignupViewModel = koinViewModel(),
    onBack: () -> Unit = {},
    email: String
) {
    SignupUi(
        onEvent = viewModel::onEvent,
        uiState = viewModel.uiState,
        onBack = onBack,
        email = email
    )
}
