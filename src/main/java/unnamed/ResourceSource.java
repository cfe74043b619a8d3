package unnamed;

/**
 * Source of resource bytes.
 */
public interface ResourceSource {
    byte[] readBytes(int id);
}
