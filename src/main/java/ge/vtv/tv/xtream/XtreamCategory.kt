/*
 * Holds one category's id and name as strings, and instances compare by value as a data class.
 */
package ge.vtv.tv.xtream

data class XtreamCategory(
    val id: String,
    val name: String,
)
