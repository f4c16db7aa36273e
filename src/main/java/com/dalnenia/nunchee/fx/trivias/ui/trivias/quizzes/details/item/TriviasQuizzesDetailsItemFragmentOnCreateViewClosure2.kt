/*
 * Function object that maps an Answer to its order value, which can be null.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details.item

import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Answer

internal object TriviasQuizzesDetailsItemFragmentOnCreateViewClosure2 : (Answer) -> Int? {
    override fun invoke(answer: Answer): Int? {
        return answer.order
    }
}
