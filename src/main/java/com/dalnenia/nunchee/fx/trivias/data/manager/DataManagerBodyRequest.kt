/*
 * Builds the request bodies for the trivia data layer, filling in the app id and the user id from
 * the core application and the stored user. The list body and the answer body share one Criteria,
 * which the private helpers below assemble from the platform "android", the login country, a
 * registered/anonymous user type and the team filters. Each call reads the stored user and profile
 * again, so the values reflect whatever is stored at call time. The functions live in a companion
 * object and keep no state of their own.
 */
package com.dalnenia.nunchee.fx.trivias.data.manager

import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter
import com.dalnenia.nunchee.fx.trivias.data.models.AnswersPerUser
import com.dalnenia.nunchee.fx.trivias.data.models.ContactInfo
import com.dalnenia.nunchee.fx.trivias.data.models.Criteria
import com.dalnenia.nunchee.fx.trivias.data.models.TriviasListBody
import com.dalnenia.nunchee.fx.trivias.data.models.UserAuthentication
import com.dalnenia.nunchee.fx.trivias.data.models.UserValidate
import java.util.ArrayList
import java.util.HashMap

class DataManagerBodyRequest {


    companion object {

        /**
         * Method to get a user authentication object
         */
        fun FXTriviasAuthentication(primaryKey: String, secondaryKey: String): UserAuthentication {
            // The two keys go into ContactInfo unchanged and in the order given, and are sent
            // alongside the app id and the stored user's id.
            val contactInfo = ContactInfo(primaryKey, secondaryKey)
            return UserAuthentication(FXCoreApplication.getInstance().appId,
                    UserData.getUser(FXCoreApplication.getAppContext()).userId, contactInfo)
        }

        /**
         * Method to get a user validate object
         */
        fun FXTriviasUserValidate(): UserValidate {
            return UserValidate(FXCoreApplication.getInstance().appId, UserData.getUser(FXCoreApplication.getAppContext()).userId)
        }

        /**
         * Method to get a trivia body object
         * @param favoriteTeamKey filter key of the user's favorite team
         * @param followingTeamsKey filter key of the user's following teams
         */
        fun FXTriviaListBodyRequest(favoriteTeamKey: String = "favoriteTeam._id", followingTeamsKey: String = "followingTeams.\$join-_id") : TriviasListBody {
            // Get client user information
            val favoriteTeamValue = NuncheeFilter(null, "", favoriteTeamKey).getValueFrom(1)
            val country = getUserCountry()
            val userType = getUserType(UserData.getUser(FXCoreApplication.getAppContext()).userRole)
            // The cast throws if the filter value is null or not a String, so building the body
            // fails instead of sending without a favorite team.
            val favoriteTeam = favoriteTeamValue as String
            // This runs after favoriteTeam is known because getFollowingTeams falls back to a
            // one-element list that holds the favorite team.
            val followingTeams = getFollowingTeams(followingTeamsKey, favoriteTeam)

            val criteria = Criteria("android", country, userType, favoriteTeam, followingTeams)
            // The content type "quiz" and the same Criteria are used here as in
            // FXTriviasAnswerPerUser, so both requests describe the user the same way.
            return TriviasListBody(FXCoreApplication.getInstance().appId, "quiz", criteria, UserData.getUser(FXCoreApplication.getAppContext()).userId)
        }

        /**
         * Method to get an object to send user selected answers
         * @param favoriteTeamKey filter key of the user's favorite team
         * @param followingTeamsKey filter key of the user's following teams
         */
        fun FXTriviasAnswerPerUser(quizId: String, answers: List<HashMap<String, String>>, favoriteTeamKey: String = "favoriteTeam._id", followingTeamsKey: String = "followingTeams.\$join-_id") : AnswersPerUser {
            // Get client user information
            val favoriteTeamValue = NuncheeFilter(null, "", favoriteTeamKey).getValueFrom(1)
            val country = getUserCountry()
            val userType = getUserType(UserData.getUser(FXCoreApplication.getAppContext()).userRole)
            val favoriteTeam = favoriteTeamValue as String
            val followingTeams = getFollowingTeams(followingTeamsKey, favoriteTeam)

            val criteria = Criteria("android", country, userType, favoriteTeam, followingTeams)
            // The argument order differs from TriviasListBody: the type comes first, then the app
            // id, the quiz id, the answers as given, the user id and the criteria.
            return AnswersPerUser("quiz",FXCoreApplication.getInstance().appId, quizId, answers, UserData.getUser(FXCoreApplication.getAppContext()).userId, criteria)
        }

        /**
         * Method to calculate user type
         */
        fun getUserType(role: String): String {
            // Returns "registered" only when both the passed role and the stored user's role are
            // non-empty and the passed role is not GUEST in any letter case. For example, "guest"
            // upper-cases to "GUEST" and gives "anonymous", "Admin" gives "registered", and an
            // empty role gives "anonymous".
            if(role.isNotEmpty() && role != "" && UserData.getUser(FXCoreApplication.getAppContext()).userRole != ""
                    && role.toUpperCase() != "GUEST") {
                return "registered"
            } else {
                return "anonymous"
            }
        }

        /**
         * Method to get information about client user country
         */
        private fun getUserCountry() : String {
            val userProfile = UserProfile.getProfile()
            if (userProfile.data.containsKey("countriesLogin")) {
                @Suppress("UNCHECKED_CAST")
                val countryList = userProfile.data["countriesLogin"] as ArrayList<HashMap<String, String>>
                if(!countryList.isNullOrEmpty()) {
                    val countryMap = countryList[0]
                    if(countryMap.containsKey("code")) {
                        return countryMap["code"] as String
                    }
                }
            }
            return ""
        }

        /**
         * Method to get a list of users following teams
         */
        private fun getFollowingTeams(key: String, favoriteTeam: String): MutableList<String> {
            val followingTeams = NuncheeFilter(null, "", key).getValueFrom(1) as CharSequence
            var followingTeamsList: MutableList<String> = arrayListOf()
            followingTeamsList.add(favoriteTeam)
            if(followingTeams.isNotEmpty()) {
                // A non-empty value replaces the list, so the favorite team is kept only when
                // there are no following teams. For example, "t1,t2" gives [t1, t2], while ""
                // gives [favoriteTeam]. The split does not trim spaces.
                followingTeamsList = followingTeams.split(",").toMutableList()
            }
            return followingTeamsList
        }
    }

}
