/*
 * Renders a showcase of every button variant in one padded column, each wired to an empty click
 * handler so tapping has no effect. The mutable buttonsContent property holds a composable lambda
 * that delegates to ButtonsLambda.content(); because it is a var, the lambda can be reassigned to
 * swap what gets shown. Icon variants load their painters from AppIcons through painterResource
 * during composition.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.settings.AppIcons

/**
 * Contenu de démonstration des boutons, conservé comme objet unique.
 */
object ButtonsSingletons {
    /**
     * Composable affichant la liste des boutons.
     */
    var buttonsContent: @Composable () -> Unit = {
        ButtonsLambda.content()
    }

    /**
     * Regroupe l'affichage de chaque variante de bouton.
     */
    object ButtonsLambda {

        /**
         * Colonne listant toutes les variantes de boutons, avec des actions vides.
         */
        @Composable
        fun content() {

            // The 16dp padding frames the whole list, and spacedBy puts a fixed 16dp gap between
            // children whatever their heights.
            Column(modifier = Modifier.padding(16.dp),
                   verticalArrangement = Arrangement.spacedBy(16.dp)
            ){
                ButtonBack(onClick = { })
                // These first variants take their caption through a text parameter.
                ButtonDefault(onClick = { }, text = "Connexion")
                NewButton(onClick = { }, text = "Envoyer un message")
                NewOutlinedButton(onClick = { }, text = "Annuler")

                // From here on, variants take their caption through a label parameter instead.
                ButtonSecondary(onClick = { }, label = "Inscription")
                ButtonLight(onClick = { }, label = "Button")
                ButtonActionPicto(onClick = { },
                                  painter = painterResource(AppIcons.add),
                                  label = "Ajouter")
                ButtonLightVariant(onClick = { }, label = "Button")

                // The three Picto styles share the Google icon and the same caption, so only their
                // styling differs.
                ButtonPictoDefault(onClick = { },
                                   painter = painterResource(AppIcons.google),
                                   label = "Continuer avec Google")
                ButtonPictoSecondary(onClick = { },
                                     painter = painterResource(AppIcons.google),
                                     label = "Continuer avec Google")
                ButtonPictoLight(onClick = { },
                                 painter = painterResource(AppIcons.google),
                                 label = "Continuer avec Google")

                // The Mini Picto styles likewise share the help icon and caption.
                ButtonMiniPictoDefault(onClick = { },
                                       painter = painterResource(AppIcons.help),
                                       label = "Aider")
                ButtonMiniPictoSecondary(onClick = { },
                                         painter = painterResource(AppIcons.help),
                                         label = "Aider")
                ButtonMiniPictoLight(onClick = { },
                                     painter = painterResource(AppIcons.help),
                                     label = "Aider")
                // This variant gets a painter and no label, so it renders the icon alone.
                ButtonMiniPictoOnly(onClick = { },
                                    painter = painterResource(AppIcons.google))

                // Callback pour le booléen du toggle
                val onToggle = { state: Boolean ->
                }

                // SwitchButton passes its Boolean to the onToggle lambda declared above, which
                // ignores it.
                SwitchButton(onToggle = onToggle)
            }
        }
    }
}
