/*
 * Compose tests for shared helpers and catalogue previews. One test measures boxes padded by
 * `withBaselinePadding` around children of known sizes, reading the widths and child offsets the
 * layout gives. The other composes every preview in one column, checks that the expected labels
 * appear the expected number of times, and toggles the one toggleable node.
 */
package views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertLeftPositionInRootIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import app.extensions.withBaselinePadding
import app.ui.components.ButtonsSingletons
import app.ui.components.FieldsSingletons
import app.ui.components.HeaderSingletons
import app.ui.components.LinksSingletons
import app.ui.components.LoadingSingletons
import compose.DropdownMenuSingletons
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposeHelpersTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun baselinePaddingWidensShortContentAndCentresIt() {
        compose.setContent {
            Column {
                // Two boxes get the same modifier, one around a 40 × 20 dp child and one around a
                // 10 × 40 dp child, so the resulting widths can be compared.
                Box(Modifier.testTag("wide").withBaselinePadding()) { Box(Modifier.testTag("wideChild").size(40.dp, 20.dp)) }
                Box(Modifier.testTag("tall").withBaselinePadding()) { Box(Modifier.testTag("tallChild").size(10.dp, 40.dp)) }
            }
        }
        // A 40 dp wide child gives a 45 dp box.
        compose.onNodeWithTag("wide").assertWidthIsEqualTo(45.dp)
        // A 10 dp wide child gives a 40 dp box.
        compose.onNodeWithTag("tall").assertWidthIsEqualTo(40.dp)
        // The child sits at (40 − 10) / 2 = 15 dp, centred in its box; the column starts at the
        // root's left edge.
        compose.onNodeWithTag("tallChild").assertLeftPositionInRootIsEqualTo(15.dp)
    }

    @Test
    fun cataloguePreviewsShowEachComponent() {
        compose.setContent {
            Column {
                ButtonsSingletons.buttonsContent()
                FieldsSingletons.fieldsContent()
                LinksSingletons.linksLambda()
                HeaderSingletons.previewLambda()
                LoadingSingletons.loadingContent()
                // The generated lambda is called directly, so it is given the current composer and
                // 0 for its changed flags.
                DropdownMenuSingletons.composableLambda(currentComposer, 0)
            }
        }
        listOf("Connexion", "Envoyer un message", "Annuler", "Link Add", "Link Arrow", "Header", "Header Bis", "Loading")
            .forEach { compose.onNodeWithText(it).assertExists() }
        // These labels appear several times across the previews, so each is counted, not just
        // checked for existence: 3, 3 and 2.
        assertEquals(
            listOf(3, 3, 2),
            listOf("Continuer avec Google", "Aider", "Link Default").map { compose.onAllNodesWithText(it).fetchSemanticsNodes().size },
        )
        // `onNode` needs exactly one match, so there is a single toggleable node; a click turns it
        // on.
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick).assertIsOn()
    }
}
