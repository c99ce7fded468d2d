// Stand-in for Anko's startActivity on a Context (Anko is not served): an Intent for the given
// activity with the pairs as extras.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent

inline fun <reified T : Any> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor(this, T::class.java, params))

fun intentFor(context: Context, target: Class<*>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, target)
    for ((key, value) in params) {
        // Every value is cast to String?, so a non-string extra throws here, unlike Anko, which
        // accepts Int, Boolean, Serializable and other types.
        intent.putExtra(key, value as String?)
    }
    return intent
}
