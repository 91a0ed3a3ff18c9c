package com.norvirex.norvirex.booking

import com.norvirex.jcc.R

/**
 * Registers the user as a commentator (service type 3), with the umpire form.
 */
class AddCommentatorActivityKt : AddUmpireActivityKt() {
    override val serviceType = 3
    override val titleRes = R.string.title_register_commentator
}
