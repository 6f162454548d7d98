package shape

import drawer.ShapeDrawer

/** How a highlight shape is drawn: for now, the drawer that paints its outline. */
class ShapeConfig private constructor(val drawer: ShapeDrawer?) {

    class ShapeConfigBuilder {
        private var drawer: ShapeDrawer? = null

        fun setDrawer(drawer: ShapeDrawer?): ShapeConfigBuilder {
            this.drawer = drawer
            return this
        }

        fun build(): ShapeConfig = ShapeConfig(drawer)
    }
}
