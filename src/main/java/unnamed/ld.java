package unnamed;

public interface ld {
}
