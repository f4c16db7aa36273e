/*
 * Captures the generic type List<SelectOption>? so Gson can deserialize select option lists
 * through it.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View

import com.google.gson.reflect.TypeToken
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model.SelectOption

class RegisterComponentFragmentGetSelectOptionsOptionsTypeClosure: TypeToken<List<SelectOption>?>()
