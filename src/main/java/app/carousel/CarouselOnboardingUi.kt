/*
 * Builds the onboarding screen as one vertical column with a logo at the top, a horizontal pager
 * that takes the remaining height, and a row of dot indicators at the bottom. A single pager state
 * is shared by the pager, each carousel section and the indicator row, so the highlighted dot
 * follows the page being shown.
 */
package app.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import app.ui.theme.Primary
import com.brarinix.rc.R

@Composable
@Preview(
    device = "id:pixel_4",
    showBackground = true
)
fun CarouselOnboardingUi() {
    // PageCount is itself a function returning an Int, so it is passed directly as the pager's
    // page-count provider, which gives three pages.
    val pagerState = rememberPagerState(
        pageCount = PageCount
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .widthIn(0.dp, 400.dp)
    ) {

        // Logo image (top)
        Image(
            painter = painterResource(id = R.drawable.new_brarinix_logo_full),
            contentDescription = "Logo Nimbara",
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 30.dp,
                    end = 30.dp,
                    top = 24.dp
                )
                .heightIn(max = 56.dp)
        )

        // Pager que ocupa el resto del espacio disponible
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(vertical = 24.dp)
                .weight(1f) // Toma todo el espacio restante
        ) { page ->
            when (page) {
                // Pages 0 and 1 get their own sections, and every other index falls to section 2,
                // so raising PageCount above 3 would repeat section 2 on the extra pages.
                0 -> CarouselSection(0, pagerState)
                1 -> CarouselSection(1, pagerState)
                else -> CarouselSection(2, pagerState)
            }
        }

        // Indicadores de página
        Row(
            Modifier
                .wrapContentWidth()
                .padding(16.dp)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Center
        ) {
            // One dot is drawn per page, read from the same state, so the number of dots always
            // matches the pager.
            for (i in 0 until pagerState.pageCount) {
                // Only the dot whose index equals the current page is drawn in Primary; for
                // example, on page 1 the middle dot is Primary and the outer two are grey.
                val color = if (pagerState.currentPage == i) Primary else Color(0xFFC4C4C4)
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(8.dp)
                )
            }
        }
    }
}
