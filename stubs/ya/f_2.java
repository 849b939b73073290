// Stand-in for Kotlin's Result.Failure: a is the exception.
package ya;

public final class f_2 {
    public final Throwable a;

    public f_2(Throwable exception) {
        a = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + a + ")";
    }
}
