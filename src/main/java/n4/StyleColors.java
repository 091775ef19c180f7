package n4;

/** The app-wide style colour (ARGB); the host app sets it from the shop's theme. */
public final class StyleColors {
    public static int color = 0xFF1E88E5;

    public static int getColor() {
        return color;
    }
}
