package unnamed;

public interface Hz {
}
