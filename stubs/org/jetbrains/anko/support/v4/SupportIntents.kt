// Stand-in for Anko's startActivity on an androidx Fragment (Anko is not served).
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import org.jetbrains.anko.intentFor

/**
 * A non-string extra throws via intentFor's cast, unlike Anko.
 */
inline fun <reified T : Any> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor(requireContext(), T::class.java, params))
