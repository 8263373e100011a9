/*
 * Renders the sign-in screen as one stateless composable driven by LoginUiState, plus a thin entry
 * point that wires it to a LoginViewModel from Koin. The AuthScreen value in the state picks the
 * layout. HOME shows an email field and a sign-up button, LOGIN adds the password field, a
 * forgot-password link, the error text and a connect button, and SIGNUP hands the whole form to
 * SignupView. Every user action, screen switches included, goes back as a LoginEvent through
 * onEvent, so the view model owns the typed values and the moves between layouts. The
 * forgot-password link is the exception: it logs an analytics event and starts another activity
 * directly.
 */
package app.login.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.googleauth.GoogleAuthButton
import app.settings.AppResources
import app.ui.components.NewButton
import app.ui.components.NewPasswordTextField
import app.ui.components.NewTextField
import app.ui.theme.AppFontFamily
import app.ui.theme.AppTheme
import app.ui.theme.TextPrimaryColor
import com.amplitude.android.Amplitude
import com.brarinix.login.ui.forgoPassword.ForgotPasswordActivity
import login.register.SignupView
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The opt-in is needed for FlowRow, which lays out the account-switch links at the bottom. Apart
 * from the remembered scroll position, nothing is held here. Each change comes back as a new
 * uiState after onEvent reaches the caller, so the default no-op onEvent gives a static preview.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginUi(
    uiState: LoginUiState,
    onEvent: (LoginEvent) -> Unit = {}
) {
    app.ui.theme.MainTheme {
        // The outer Box centres the column horizontally, so the column stays in the middle when
        // the 400 dp cap is narrower than the screen.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Modifier order matters here. The widthIn cap comes before fillMaxSize, so on a 600
            // dp wide screen the column is 400 dp wide. Scroll is applied before background and
            // padding, so both move with the content. Padding sits inside the background, so the
            // colour also covers the 24 dp margins.
            Column(
                modifier = Modifier
                    .widthIn(max = 400.dp)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(AppTheme.colors.background)
                    .padding(horizontal = 24.dp, vertical = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The back icon and the logo share this full-width Box rather than a Row. Because
                // the logo is aligned to Center independently, it stays centred whether or not the
                // icon is present.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The back arrow exists only in SIGNUP. From there it returns to HOME, not to
                    // LOGIN.
                    if (uiState.state == AuthScreen.SIGNUP) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Retour",
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .clickable {
                                    onEvent(LoginEvent.StateChanged(AuthScreen.HOME))
                                }
                        )
                    }
                    // widthIn before fillMaxWidth caps the logo at 200 dp, or the available width
                    // if smaller. ContentScale.Fit keeps its aspect ratio inside that box.
                    Image(
                        painter = painterResource(AppResources.AppIcons.logo),
                        contentDescription = "Logo Lumora",
                        modifier = Modifier
                            .widthIn(max = 200.dp)
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        contentScale = ContentScale.Fit
                    )
                }
                // Any state other than SIGNUP gets the shared form below. Within it, the LOGIN
                // checks split the login-only parts from the HOME layout.
                if(uiState.state != AuthScreen.SIGNUP)
                {
                    // Only HOME gets the sign-up prompt. Every other state reaching this branch
                    // shows the connect prompt.
                    Text(
                        text =  if (uiState.state == AuthScreen.HOME) "Inscrivez-vous pour recevoir l'aide de vos proches à distance" else  "Connectez-vous pour recevoir l'aide de vos proches à distance",
                        modifier = Modifier.padding(top = 48.dp),
                        style = TextStyle(
                            color = TextPrimaryColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily,
                            letterSpacing = 0.4.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 32.sp
                        )
                    )

                    // In LOGIN the IME action is Next, so the onDone handler fires only from HOME,
                    // where pressing Done on the keyboard opens SIGNUP. That way HOME's Done key
                    // behaves like the sign-up button.
                    NewTextField(
                        value =  uiState.email,
                        onValueChange = { onEvent(LoginEvent.EmailChanged(it)) },
                        modifier = Modifier.padding(top = 48.dp),
                        label = "Email",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = if (uiState.state == AuthScreen.LOGIN) ImeAction.Next else ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { onEvent(LoginEvent.StateChanged(AuthScreen.SIGNUP)) }
                        ),
                        isEnabled = true
                    )


                    if (uiState.state == AuthScreen.LOGIN)
                    {
                        // The "Minimum 8 caractères" text is passed only as supporting text; no
                        // length check happens in this composable. Done on the keyboard sends the
                        // same LoginClick as the connect button.
                        NewPasswordTextField(
                            value = uiState.password,
                            onValueChange = { onEvent(LoginEvent.PasswordChanged(it)) },
                            modifier = Modifier
                                .padding(top = 24.dp),
                            label = "Mot de passe",
                            supportingText = "Minimum 8 caractères",
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = { onEvent(LoginEvent.LoginClick) }
                            ),
                            isEnabled = true
                        )

                        // The context is read during composition because onClick runs later,
                        // outside composition, where LocalContext is unavailable.
                        val context = LocalContext.current
                        // This is resolved only while the LOGIN branch is in composition, since
                        // koinInject sits inside that branch.
                        val amplitude: Amplitude = koinInject()
                        // The click first tracks the analytics event and then starts
                        // ForgotPasswordActivity with a plain explicit Intent. This navigation
                        // does not go through onEvent, so the view model is not told about it.
                        ClickableText(
                            text = AnnotatedString("Mot de passe oublié ?"),
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .align(Alignment.End),
                            style = TextStyle(
                                color = Color(0xFF03233E),
                                fontSize = 10.sp,
                                fontWeight = FontWeight(300),
                                fontFamily = AppFontFamily,
                                letterSpacing = 0.4.sp,
                                textDecoration = TextDecoration.Underline,
                                textAlign = TextAlign.Center,
                                lineHeight = 20.sp
                            ),
                            onClick = {
                                amplitude.track("Forgot Password Clicked")
                                context.startActivity(Intent(context, ForgotPasswordActivity::class.java))
                            }
                        )
                        // A null message hides the error entirely. It is shown only in LOGIN, so
                        // an error set while in HOME stays invisible until the state switches.
                        uiState.loginErrorMessage?.let {
                            Text(
                                text = it,
                                modifier = Modifier
                                    .padding(top = 16.dp)
                                    .fillMaxWidth(),
                                color = Color.Red
                            )
                        }
                        // Both flags come from loginLoading. While a login is in progress the
                        // button is disabled, which blocks a second LoginClick from a repeated
                        // tap. The keyboard Done action on the password field is not gated this
                        // way.
                        NewButton(
                            text = "Se connecter",
                            onClick = { onEvent(LoginEvent.LoginClick) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 48.dp),
                            enabled = !uiState.loginLoading,
                            isLoading = uiState.loginLoading
                        )
                    }
                    else
                    {
                        // In HOME this button only switches to SIGNUP. The email typed so far is
                        // carried over through uiState.email into SignupView.
                        NewButton(
                            text = "Je m'inscris",
                            onClick = {
                                onEvent(LoginEvent.StateChanged(AuthScreen.SIGNUP))
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp)
                        )
                    }
                    Text(
                        text = "- ou -",
                        modifier = Modifier.padding(top = 20.dp),
                        style = TextStyle(
                            color = Color(0xFF000000),
                            fontSize = 18.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Center
                        )
                    )

                    // GoogleAuthButton receives only a modifier, so whatever it does on success is
                    // handled inside it and never passes through onEvent. It appears in both HOME
                    // and LOGIN.
                    GoogleAuthButton( modifier = Modifier
                        .padding(top= 20.dp).fillMaxWidth())


                    // The footer offers the opposite mode. LOGIN links to the sign-up start, and
                    // any other non-SIGNUP state links to LOGIN.
                    if(uiState.state == AuthScreen.LOGIN)
                    {
                        // FlowRow lets the prompt and its link wrap onto two lines on narrow
                        // widths, with the 16 dp spacing applied both across and down.
                        FlowRow(
                            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        )
                        {
                            Text(
                                text = "Vous n'avez pas encore de compte ? ",
                                style = TextStyle(
                                    color = TextPrimaryColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = AppFontFamily,
                                    letterSpacing = 0.2.sp,
                                    lineHeight = 24.sp
                                )

                            )

                            // Despite the label, this link sends HOME rather than SIGNUP. The user
                            // first sees the email and sign-up button before reaching SignupView.
                            ClickableText(
                                text = AnnotatedString("S'inscrire"),
                                style = TextStyle(
                                    color = TextPrimaryColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = AppFontFamily,
                                    letterSpacing = 0.2.sp,
                                    textDecoration = TextDecoration.Underline,
                                    lineHeight = 24.sp
                                ),
                                onClick = {
                                    onEvent(LoginEvent.StateChanged(AuthScreen.HOME))
                                }

                            )

                        }

                    }
                    else
                    {
                        FlowRow(
                            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        )
                        {
                            Text(
                                text = "Vous avez déjà un compte ? ",
                                style = TextStyle(
                                    color = TextPrimaryColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = AppFontFamily,
                                    letterSpacing = 0.2.sp,
                                    lineHeight = 24.sp
                                )
                            )
                            // This is the only control that enters LOGIN, so the password field
                            // and the connect button are reached only through it.
                            ClickableText(
                                text = AnnotatedString("Se connecter"),
                                style = TextStyle(
                                    color = TextPrimaryColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = AppFontFamily,
                                    letterSpacing = 0.2.sp,
                                    textDecoration = TextDecoration.Underline,
                                    lineHeight = 24.sp
                                ),
                                onClick = {
                                    onEvent(LoginEvent.StateChanged(AuthScreen.LOGIN))
                                }

                            )
                        }
                    }


                }
                else
                {
                        // Sign-up takes over the whole form. It is seeded with the email typed on
                        // HOME, so that value carries across the screen change. Back returns to
                        // HOME.
                        SignupView(
                            onBack = {
                                onEvent(LoginEvent.StateChanged(AuthScreen.HOME))
                            },
                            email = uiState.email
                        )
                }

            }
        }
    }
}

/**
 * This is the production entry point. It obtains the view model from Koin by default, and callers
 * or tests may pass their own instance.
 */
@Composable
fun LoginView(viewModel: LoginViewModel = koinViewModel()) {
    // The state is read through getUiState() during composition and handed to LoginUi. The bound
    // method reference routes every LoginEvent back to the same view model instance.
    LoginUi(viewModel.getUiState(), viewModel::onEvent)
}
