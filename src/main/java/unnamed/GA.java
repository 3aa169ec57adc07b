package unnamed;

public interface GA {
}
