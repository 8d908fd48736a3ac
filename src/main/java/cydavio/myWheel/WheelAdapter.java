package cydavio.myWheel;

/** Items shown by a {@link WheelView}. */
public interface WheelAdapter {
    int getItemsCount();

    /** The text of item {@code index}, 0 &lt;= index &lt; getItemsCount(). */
    String getItem(int index);
}
