package sequences

import android.view.View
import android.view.ViewParent

/** The seed of a view's ancestor sequence: the parents are walked up from [view]'s. */
class ParentHolder(val view: View) {
    val parent: ViewParent?
        get() = view.parent
}
