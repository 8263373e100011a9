package app.ui.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Every default is computed when an instance is built, so the BrarinixColors and BrarinixFonts lookups
 * run once per construction and the result does not follow later changes to them until a new
 * instance is made; copy() re-reads them too, since unchanged properties keep their existing
 * values. Letter spacing given in em scales with that style's font size, so overline's 1.5.em at
 * 10.sp is 15sp between letters and h4's 0.25.em at 30.sp is 7.5sp; changing a fontSize also
 * changes the spacing, while h5 and body1 use a fixed 0.sp. Only h1, subtitle and button set
 * includeFontPadding to false; the rest keep the platform default, so switching a style between
 * these groups can shift its vertical size and alignment. body, button and caption leave color
 * unspecified, so their colour must come from wherever the style is applied. bottomNavBarSelected
 * differs from bottomNavBar only in weight, Normal against SemiBold.
 */
data class BrarinixTypography(
    val h1: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 22.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BrarinixFonts.primaryFontFamily(),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false
        )
    ),
    val subtitle: TextStyle = TextStyle(
        color = BrarinixColors.subtitleTextColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = BrarinixFonts.secondaryFontFamily(),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false
        )
    ),
    val body: TextStyle = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        fontFamily = BrarinixFonts.secondaryFontFamily()
    ),
    val contactName: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = BrarinixFonts.secondaryFontFamily()
    ),
    val messageBody: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = BrarinixFonts.secondaryFontFamily()
    ),
    val bottomNavBar: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BrarinixFonts.primaryFontFamily()
    ),
    val bottomNavBarSelected: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BrarinixFonts.primaryFontFamily()
    ),
    val button: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BrarinixFonts.primaryFontFamily(),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false
        )
    ),
    val caption: TextStyle = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
        fontFamily = BrarinixFonts.secondaryFontFamily()
    ),
    val h2: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BrarinixFonts.primaryFontFamily()
    ),
    val callLogName: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BrarinixFonts.primaryFontFamily()
    ),
    val callLogDate: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BrarinixFonts.primaryFontFamily()
    ),
    val h3: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BrarinixFonts.primaryFontFamily()
    ),
    val contactInCall: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BrarinixFonts.primaryFontFamily()
    ),
    val stateInCall: TextStyle = TextStyle(
        color = BrarinixColors.defaultTextColor(),
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BrarinixFonts.primaryFontFamily()
    ),
    val placeholder: TextStyle = TextStyle(
        color = BrarinixColors.placeholderTextColor(),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = BrarinixFonts.secondaryFontFamily()
    ),
    val h4: TextStyle = TextStyle(
        color = BrarinixColors.materialTextColor(),
        fontSize = 30.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BrarinixFonts.primaryFontFamily(),
        letterSpacing = 0.25.em
    ),
    val h5: TextStyle = TextStyle(
        color = BrarinixColors.materialTextColor(),
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BrarinixFonts.primaryFontFamily(),
        letterSpacing = 0.sp
    ),
    val h6: TextStyle = TextStyle(
        color = BrarinixColors.materialTextColor(),
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = BrarinixFonts.primaryFontFamily(),
        letterSpacing = 0.15.em
    ),
    val subtitle1: TextStyle = TextStyle(
        color = BrarinixColors.materialTextColor(),
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = BrarinixFonts.primaryFontFamily(),
        letterSpacing = 0.15.em
    ),
    val subtitle2: TextStyle = TextStyle(
        color = BrarinixColors.materialTextColor(),
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = FontStyle.Normal,
        fontFamily = BrarinixFonts.primaryFontFamily(),
        letterSpacing = 0.1.em
    ),
    val body1: TextStyle = TextStyle(
        color = BrarinixColors.materialTextColor(),
        fontSize = 26.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BrarinixFonts.primaryFontFamily(),
        letterSpacing = 0.sp
    ),
    val body2: TextStyle = TextStyle(
        color = BrarinixColors.materialTextColor(),
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BrarinixFonts.primaryFontFamily()
    ),
    val overline: TextStyle = TextStyle(
        color = BrarinixColors.materialTextColor(),
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BrarinixFonts.primaryFontFamily(),
        letterSpacing = 1.5.em
    )
)
