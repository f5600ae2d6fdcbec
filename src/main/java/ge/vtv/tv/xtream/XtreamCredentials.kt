/*
 * Holds host, username and password; baseUrl strips every trailing slash from host, so "h//"
 * becomes "h".
 */
package ge.vtv.tv.xtream

data class XtreamCredentials(
    val host: String,
    val username: String,
    val password: String,
) {
    val baseUrl: String get() = host.trimEnd('/')
}
