package util.functional;

/** A feature of a platform dialog: a() is the lowest protocol version that has it. */
public interface j_2 {
    int a();

    String getAction();
}
