@file:JvmName("Json")

package core

import app.core.JsonUtils

/** The JSON text of this object, as JsonUtils writes it. */
fun Any.toJson(): String = JsonUtils.toJson(this)
