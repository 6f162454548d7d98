package recording;

/**
 * A background source that can be recorded: the size of its frames (0 while it has none).
 */
public interface RecordConfig {
    int getWidth();

    int getHeight();
}
