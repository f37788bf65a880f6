package app.ralvalor.text;

/**
 * Told by the text viewer when a text item is added to it and when one is selected by touch.
 */
public interface TextListener {
    void onItemAdded(TextItem item);

    void onTextSelected(TextItem item);
}
