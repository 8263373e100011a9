package util.functional;

/** One call to another app, as the app-call handlers receive it. */
public class b_2 {
}
