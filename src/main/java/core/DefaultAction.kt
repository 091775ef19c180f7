/*
 * One shared instance serves every caller that must supply a (Boolean) -> Unit.
 */
package core

/** A no-op for a (Boolean) result, e.g. a top-up's outcome that the home needs no action for. */
object DefaultAction : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
