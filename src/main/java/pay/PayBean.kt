/*
 * Holds a product's id, name and price, with the price defaulting to 0.
 */
package pay

data class PayBean(
    var productId: String,
    var productName: String,
    var price:Float=0f
)
