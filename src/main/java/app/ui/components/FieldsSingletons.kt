package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Contenu de démonstration des champs, conservé comme objet unique.
 */
object FieldsSingletons {
    /**
     * Composable affichant la liste des champs.
     */
    var fieldsContent: @Composable () -> Unit = {
        FieldsLambda.content()
    }

    /**
     * Regroupe l'affichage des champs.
     */
    object FieldsLambda {

        /**
         * Colonne affichant le champ par défaut, avec une action vide.
         */
        @Composable
        fun content() {
            // Contenu de la user zone
            Column(modifier = Modifier.padding(16.dp).fillMaxWidth()) {
                // This 8 dp top padding adds to the column's 16 dp, so the field starts 24 dp
                // below the column's top edge. The click action is empty.
                FieldDefault(
                    onClick = { },
                    text = "Link Default",
                    modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}
