package com.norvirex.norvirex.booking

import com.norvirex.jcc.R

/**
 * Registers the user as a scorer (service type 2), with the umpire form.
 */
class AddScorerActivityKt : AddUmpireActivityKt() {
    override val serviceType = 2
    override val titleRes = R.string.title_register_scorer
}
