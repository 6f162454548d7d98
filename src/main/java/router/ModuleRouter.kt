package router

import androidx.fragment.app.Fragment
import app.codes.ComponentRouter

/**
 * What a feature screen asks of the other modules: the tutorial guide of one of its tools (module
 * is the guide's key, type the title it opens at), and the notice that a screen started from home
 * has closed.
 */
object ModuleRouter {
    @JvmStatic
    fun createFragment(module: String, type: String): Fragment? =
        ComponentRouter.getTutorialGuideFragment(module, type) as? Fragment

    /** Nothing outside the screen listens for this yet. */
    @JvmStatic
    fun onExit() {
    }
}
