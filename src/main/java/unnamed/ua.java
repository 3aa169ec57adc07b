package unnamed;

/** A DRM session; e() gives its state (1 is error) and g() the error. */
public interface ua {
    int e();

    ta g();
}
