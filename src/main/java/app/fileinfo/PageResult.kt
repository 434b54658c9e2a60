/*
 * A page load's outcome: the shared Empty object or a Failure with its message, matched
 * exhaustively by when.
 */
package app.fileinfo

/**
 * The sealed class limits subclasses to the nested Empty and Failure types.
 */
sealed class PageResult {

    /**
     * Empty carries no state, so this one shared instance can stand in for any other.
     */
    object Empty : PageResult()

    data class Failure(@JvmField val message: String) : PageResult()
}
