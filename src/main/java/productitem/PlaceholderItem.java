package productitem;

/** A row that shows nothing. */
public class PlaceholderItem {
}
