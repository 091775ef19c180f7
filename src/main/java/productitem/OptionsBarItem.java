/*
 * A mutable row model; enabled starts false, so a new bar is disabled.
 */
package productitem;

/** The select-SKU bar; disabled when there is nothing to choose. */
public class OptionsBarItem {
    public boolean enabled;
}
