/*
 * A fixed set of base colours comes with many aliases that resolve to the same values, grouped by
 * AppColors, BrarinixColors and BrarinixFonts. ThemeColors backs each colour with Compose state,
 * so in-place updates recompose its readers, while ThemeTypography stays fixed. The composition
 * locals hand out default instances when nothing provides one. The AppTheme composable sets the
 * Material primary and secondary colours, then runs its content through MainTheme.
 */
package app.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// The app's palette: blue for primary actions, orange accent, red for destructive actions.
val Primary = Color(0xFF1565C0)
val Accent = Color(0xFFEF6C00)
val BrandDark = Color(0xFF0D47A1)
val TextColor = Color(0xFF212121)
val BodyTextColor = Color(0xFF424242)
val DescriptionColor = Color(0xFF616161)
/**
 * Each alias takes the value of a val declared above it. Kotlin initialises top-level vals in file
 * order, so an alias placed before its source would read it uninitialised.
 */
val LinkColor = Primary
val DeleteButtonColor = Color(0xFFC62828)
val ButtonBgDisabled = Color(0xFFBDBDBD)
val TextPrimary = TextColor
val TextPrimaryColor = TextColor
val PrimaryTextColor = TextColor
val TitleTextColor = TextColor
val TitleColor = TextColor
val NameTextColor = TextColor
val CardTitleColor = TextColor
val SectionTitleColor = BrandDark
val InputTextColor = TextColor
val fieldTextColor = TextColor
val DialogTextColor = BodyTextColor
val MessageTextColor = BodyTextColor
val ContentTextColor = BodyTextColor
val LinkTextColor = LinkColor
val PrimaryColor = Primary
val PrimaryButtonColor = Primary
val PrimaryActionColor = Primary
val HelpButtonColor = Primary
val SecondaryActionColor = DescriptionColor
val IconColor = Primary
val InfoIconTint = Primary
val backButtonColor = TextColor

object AppColors {
    val primary = Primary
    val text = TextColor
    val link = LinkColor
    val illustration = Accent
}

object BrarinixColors {
    fun defaultTextColor() = TextColor
    fun subtitleTextColor() = DescriptionColor
    fun placeholderTextColor() = ButtonBgDisabled
    fun materialTextColor() = BodyTextColor
}

/** The font families of the typography: both are the app's font family. */
object BrarinixFonts {
    fun primaryFontFamily() = AppFontFamily
    fun secondaryFontFamily() = AppFontFamily
}

/** Colours kept in state, so a theme that updates them recomposes its readers. */
class ThemeColors(
    primary: Color = Primary,
    onPrimary: Color = Color.White,
    accent: Color = Accent,
    background: Color = Color(0xFFF5F5F5),
    surface: Color = Color.White,
    onSurface: Color = TextColor,
    border: Color = ButtonBgDisabled,
) {
    /**
     * Each field is its own state object, so a composable that reads one field recomposes only
     * when that field changes.
     */
    var primary by mutableStateOf(primary)
    var onPrimary by mutableStateOf(onPrimary)
    var accent by mutableStateOf(accent)
    var background by mutableStateOf(background)
    var surface by mutableStateOf(surface)
    var onSurface by mutableStateOf(onSurface)
    var border by mutableStateOf(border)

    /**
     * Returns a new instance with fresh state objects holding the current values; changing the
     * copy leaves this one untouched.
     */
    fun copy() = ThemeColors(primary, onPrimary, accent, background, surface, onSurface, border)

    /**
     * Writes every field. Under the default structural equality policy, a field written with an
     * unchanged value triggers no recomposition.
     */
    fun update(other: ThemeColors) {
        primary = other.primary
        onPrimary = other.onPrimary
        accent = other.accent
        background = other.background
        surface = other.surface
        onSurface = other.onSurface
        border = other.border
    }

    /**
     * Plain constants outside the state, both Primary.
     */
    companion object {
        val avatarBackground = Primary
        val avatarText = Primary
    }
}

class ThemeTypography(
    val title: TextStyle = TextStyle(color = TextColor, fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily),
    val body: TextStyle = TextStyle(color = BodyTextColor, fontSize = 16.sp, fontFamily = AppFontFamily),
)

class CardInsets

/**
 * These are static locals: replacing the provided object recomposes all content below the
 * provider, whereas mutating the fields of a provided ThemeColors recomposes only its readers.
 */
val LocalThemeColors = staticCompositionLocalOf { ThemeColors() }
val LocalTypography = staticCompositionLocalOf { ThemeTypography() }

/**
 * The object shares its name with the composable below: AppTheme.colors resolves here, and
 * AppTheme { } resolves to the function. colors is a single ThemeColors kept for the whole
 * process.
 */
object AppTheme {
    val colors = ThemeColors()
    val typography = ThemeTypography()
    val cardInsets = CardInsets()
    val fontFamily = AppFontFamily
    val border = Primary
    val titleColor = TextColor
    val subtitleColor = DescriptionColor
    val buttonContainer = DeleteButtonColor
    val buttonContent = Color.White
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // lightColors fills every Material colour except primary and secondary with its defaults.
    // MainTheme runs inside, so it sees these colours.
    MaterialTheme(colors = lightColors(primary = Primary, secondary = Accent)) {
        MainTheme(content = content)
    }
}
