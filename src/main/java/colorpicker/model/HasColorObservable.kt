package colorpicker.model

/**
 * Interface for any component holding the color state observable
 */

interface HasColorObservable {
    /**
     * The shared color state that observers subscribe to and setters write to.
     */
    val colorObservable: ColorObservable
}
