/*
 * Copies the five policy fields of a PolicyDialogModel one-to-one into a new
 * PolicyDialogConfiguration, so login policy dialogs can be configured from that model.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.mappers

import com.dalnenia.nunchee.fx.core.components.login.config.PolicyDialogConfiguration
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.PolicyDialogModel

fun PolicyDialogModel.toPolicyDialogConfiguration(): PolicyDialogConfiguration {
    return PolicyDialogConfiguration(
        policyTitle = policyTitle,
        policyDescription = policyDescription,
        policyLink = policyLink,
        policyLinkText = policyLinkText,
        policyButton = policyButton
    )
}
