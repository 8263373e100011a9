package app.ui.theme

import app.settings.AppResources.TextSizes
import d4.a0_2
import d4.f0_2
import d4.p0_2
import d4.z_2

/**
 * Nine entries; the last two pair textSize7 and textS with the same p0_2.r() value.
 */
val textStyles: z_2 = a0_2.c(
  f0_2.f(TextSizes.textSize0, p0_2.k()),
  f0_2.f(TextSizes.textSize1, p0_2.l()),
  f0_2.f(TextSizes.textSize2, p0_2.m()),
  f0_2.f(TextSizes.textSize3, p0_2.n()),
  f0_2.f(TextSizes.textSize4, p0_2.o()),
  f0_2.f(TextSizes.textSize5, p0_2.p()),
  f0_2.f(TextSizes.textSize6, p0_2.q()),
  f0_2.f(TextSizes.textSize7, p0_2.r()),
  f0_2.f(TextSizes.textS, p0_2.r())
)
