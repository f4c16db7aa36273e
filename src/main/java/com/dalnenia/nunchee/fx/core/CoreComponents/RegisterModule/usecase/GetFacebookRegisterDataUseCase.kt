/*
 * Reads the user's email, first name and last name from the Facebook Graph and sorts them against
 * the fields a register form requires. getRegisterData asks the graph for all three keys and maps
 * each required field to an attribute. The private helpers then keep only the wanted keys, collect
 * those present in the JSON reply, and list the rest as missing. The outcome is a Complete or
 * Incomplete Result carrying the filled attribute and value pairs.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase

import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model.Field
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model.RegisterAttribute
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment
import com.dalnenia.nunchee.fx.core.remote.api.facebook.FacebookGraph

import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONObject

@PerFragment
class GetFacebookRegisterDataUseCase @Inject constructor(private val facebookGraphRequester: FacebookGraph){

    companion object {
        /**
         * Maps each Graph JSON key to its attribute. The keys are also the fields requested from
         * the graph, so a new entry is both asked for and read.
         */
        val facebookFieldsMap: Map<String, RegisterAttribute> = mapOf("email" to RegisterAttribute.Email,
            "first_name" to RegisterAttribute.FirstName,
            "last_name" to RegisterAttribute.LastName)
    }

    fun getRegisterData(requiredFields: Set<Field>): Single<Result>{
        return facebookGraphRequester.newMe(facebookFieldsMap.keys.toTypedArray())
            .flatMap { facebookJsonObject ->
                // Map each required field to the first attribute whose name it contains
                val filteredRequiredAttributes = mutableListOf<RegisterAttribute>()
                // A field maps to the first attribute, in values() order, whose
                // stringRepresentation is contained in its fieldName. A field matching no
                // attribute adds nothing, and duplicates are harmless because later steps only
                // test membership.
                requiredFields.forEach { requiredField ->
                    for (attr in RegisterAttribute.values()) {
                        if (requiredField.fieldName.contains(attr.stringRepresentation)) {
                            filteredRequiredAttributes.add(attr)
                            break
                        }
                    }
                }
                Single.just(getResultForFacebookData(filteredRequiredAttributes, facebookJsonObject))
            }
    }

    private fun getResultForFacebookData(requiredAttributes: List<RegisterAttribute>, facebookJsonObject: JSONObject): Result{
        // Required attributes with no graph key here drop out, so they are never reported as
        // missing.
        val facebookFieldsMap = facebookFieldsMap.filterValues {requiredAttributes.contains(it) }
        val facebookFilledAttributes = getFacebookFilledAttributes(facebookFieldsMap, facebookJsonObject)
        val missingFacebookAttributes = getMissingFacebookAttributes(facebookFieldsMap, facebookFilledAttributes)
        // For example, if email and first_name are wanted but the reply holds only email, the
        // result is Incomplete with Email filled and FirstName missing.
        return if(missingFacebookAttributes.isEmpty()){
            Result.Complete(facebookFilledAttributes)
        }else{
            Result.Incomplete(facebookFilledAttributes, missingFacebookAttributes)
        }
    }

    private fun getFacebookFilledAttributes(requiredFacebookFieldsMap: Map<String, RegisterAttribute>,
                                            facebookJsonObject: JSONObject): Set<Pair<RegisterAttribute, String>>{
        val filledAttributes = mutableListOf<Pair<RegisterAttribute, String>>()
        // A key absent from the reply is skipped and later counted as missing, while a present key
        // is read with getString.
        requiredFacebookFieldsMap.map { entry ->
            if (facebookJsonObject.has(entry.key)) filledAttributes.add(Pair(entry.value, facebookJsonObject.getString(entry.key)))
        }
        return filledAttributes.toSet()
    }

    private fun getMissingFacebookAttributes(requiredFacebookFieldsMap: Map<String, RegisterAttribute>,
                                             filledAttributes: Set<Pair<RegisterAttribute, String>>): Set<RegisterAttribute>{
        return requiredFacebookFieldsMap.filterValues {requiredAttribute ->
            (requiredAttribute in filledAttributes.map { pair -> pair.first }).not() }.values.toSet()
    }

    sealed class Result{
        data class Complete(val filled: Set<Pair<RegisterAttribute, String>>): Result()
        data class Incomplete(val filled: Set<Pair<RegisterAttribute, String>> ,val missing: Set<RegisterAttribute>): Result()
    }
}
