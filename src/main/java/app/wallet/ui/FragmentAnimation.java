/*
 * Immutable set of four fragment transition values (enter, exit, popEnter, popExit) with value
 * equality and hashing. A bit mask passed to the full constructor replaces chosen values with -1.
 */
package app.wallet.ui;

public final class FragmentAnimation {
    public final int enter;
    public final int exit;
    public final int popEnter;
    public final int popExit;

    /**
     * Mask 15 sets all four bits, so every field becomes -1 and the zeros passed in are discarded.
     */
    public FragmentAnimation() {
        this(0, 0, 0, 0, 15);
    }

    // Each set bit in defaults replaces the matching animation with -1.
    public FragmentAnimation(int enter, int exit, int popEnter, int popExit, int defaults) {
        // Bit 1 maps to enter, 2 to exit, 4 to popEnter and 8 to popExit. For example, defaults 5
        // sets enter and popEnter to -1 and keeps the given exit and popExit.
        this.enter = (defaults & 1) != 0 ? -1 : enter;
        this.exit = (defaults & 2) != 0 ? -1 : exit;
        this.popEnter = (defaults & 4) != 0 ? -1 : popEnter;
        this.popExit = (defaults & 8) != 0 ? -1 : popExit;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FragmentAnimation)) {
            return false;
        }
        FragmentAnimation fragmentAnimation = (FragmentAnimation) obj;
        if (this.enter != fragmentAnimation.enter) {
            return false;
        }
        if (this.exit != fragmentAnimation.exit) {
            return false;
        }
        if (this.popEnter != fragmentAnimation.popEnter) {
            return false;
        }
        return this.popExit == fragmentAnimation.popExit;
    }

    public int hashCode() {
        // Folds enter, exit, popEnter and popExit in that order with multiplier 31. With all four
        // at -1: -31, then -32, -992, -993, -30783 and finally -30784.
        return Integer.hashCode(this.popExit) + (Integer.hashCode(this.popEnter) + (Integer.hashCode(this.exit) + Integer.hashCode(this.enter) * 31) * 31) * 31;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("FragmentAnimation(enter=");
        builder.append(this.enter);
        builder.append(", exit=");
        builder.append(this.exit);
        builder.append(", popEnter=");
        builder.append(this.popEnter);
        builder.append(", popExit=");
        builder.append(this.popExit);
        builder.append(')');
        return builder.toString();
    }
}
