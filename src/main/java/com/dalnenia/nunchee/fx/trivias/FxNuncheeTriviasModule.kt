/*
 * Factory that turns a module name into one of seven trivia screens. The base class receives the
 * supported names when the module is constructed. build then compares a requested name against the
 * same companion values, ignoring case. Six of the screens also receive the configuration, actor,
 * extras, intent filter and finish trigger through their newInstance methods.
 */
package com.dalnenia.nunchee.fx.trivias

import androidx.fragment.app.Fragment
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.trivias.ui.trivias.authentication.TriviasAuthenticationFragment
import com.dalnenia.nunchee.fx.trivias.ui.trivias.list.TriviasListFragment
import com.dalnenia.nunchee.fx.trivias.ui.trivias.message.TriviasMessageFragment
import com.dalnenia.nunchee.fx.trivias.ui.trivias.message.alert.TriviasMessageAlertFragment
import com.dalnenia.nunchee.fx.trivias.ui.trivias.polls.TriviasPollsDetailsFragment
import com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details.TriviasQuizzesDetailsFragment
import com.dalnenia.nunchee.fx.trivias.ui.trivias.ranking.TriviasRankingFragment

/**
 * The list is built from the companion values current when each instance is created, so
 * reassigning one of those vars later leaves the entries of an already built list unchanged.
 */
class FxNuncheeTriviasModule() : FXBaseCompatModule( arrayListOf(
    FX_TRIVIAS_AUTHENTICATION,
    FX_TRIVIAS_LIST,
    FX_TRIVIAS_QUIZZES,
    FX_TRIVIAS_POLLS,
    FX_TRIVIAS_MESSAGE,
    FX_TRIVIAS_RANKING,
    FX_TRIVIAS_MESSAGE_ALERT
)){

    /**
     * These are mutable, and build reads them on every call, so reassigning one changes which
     * input string matches its branch.
     */
    companion object{
        var FX_TRIVIAS_LIST = "TriviasList"
        var FX_TRIVIAS_POLLS = "TriviasPolls"
        var FX_TRIVIAS_QUIZZES = "TriviasQuiz"
        var FX_TRIVIAS_MESSAGE = "TriviasMessage"
        var FX_TRIVIAS_MESSAGE_ALERT = "TriviasMessageAlert"
        var FX_TRIVIAS_RANKING = "TriviasRanking"
        var FX_TRIVIAS_AUTHENTICATION = "TriviasAuthentication"

        var TRIVIAS_DATA_MESSAGE = "trivias_data_message"
        var TRIVIAS_DATA_ITEM = "trivias_data_item"
        var TRIVIAS_QUIZ_ID = "quizId"
        var TRIVIAS_APP_ID = "appId"

    }

    override fun build(
        module: String?,
        configuration: FxBaseModuleConfiguration?,
        actorId: String?,
        serializedExtras: String?,
        intentFilter: String?,
        finishTrigger: String?
    ): Fragment {
        // Unknown module names leave this unset and fail on return
        lateinit var fragment: Fragment
        // The first matching branch wins. Because equals compares whole strings,
        // "TriviasMessageAlert" never falls into the "TriviasMessage" branch. For example,
        // "triviaslist" selects TriviasListFragment.
        when {
            // A null module throws NullPointerException here before any branch is tried, and later
            // branches use module as non-null.
            module!!.equals(FX_TRIVIAS_LIST, true) -> {
                fragment = TriviasListFragment.newInstance(configuration,actorId,serializedExtras,intentFilter,finishTrigger)
            }
            module.equals(FX_TRIVIAS_POLLS, true) -> {
                fragment = TriviasPollsDetailsFragment.newInstance(configuration,actorId,serializedExtras,intentFilter,finishTrigger)
            }
            module.equals(FX_TRIVIAS_QUIZZES, true) -> {
                fragment = TriviasQuizzesDetailsFragment.newInstance(configuration,actorId,serializedExtras,intentFilter,finishTrigger)
            }
            module.equals(FX_TRIVIAS_MESSAGE, true) -> {
                fragment = TriviasMessageFragment.newInstance(configuration,actorId,serializedExtras,intentFilter,finishTrigger)
            }
            module.equals(FX_TRIVIAS_RANKING, true) -> {
                fragment = TriviasRankingFragment.newInstance(configuration,actorId,serializedExtras,intentFilter,finishTrigger)
            }
            module.equals(FX_TRIVIAS_AUTHENTICATION, true) -> {
                fragment = TriviasAuthenticationFragment.newInstance(configuration,actorId,serializedExtras,intentFilter,finishTrigger)
            }
            // Built with the no-argument constructor, so none of build's parameters reach this
            // fragment.
            module.equals(FX_TRIVIAS_MESSAGE_ALERT, true) -> fragment = TriviasMessageAlertFragment()
        }
        // For an unmatched name this read throws UninitializedPropertyAccessException rather than
        // returning anything.
        return fragment
    }


}
