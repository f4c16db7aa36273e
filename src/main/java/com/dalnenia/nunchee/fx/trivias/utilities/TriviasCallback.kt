/*
 * Callback contract for a trivia flow that reports overall success or failure, and each picked
 * answer with its question and correctness.
 */
package com.dalnenia.nunchee.fx.trivias.utilities

import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Answer
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Question

abstract class TriviasCallback {
     abstract fun onTriviaIsUnSuccessfully();
     abstract fun onTriviaIsSuccessfully();
     abstract fun onItemSelected(positon: Int, answer: Answer?, question: Question, isCorrect:Boolean);
}
