// Stand-in for the kd.bos platform (plain, in memory): tracing records nothing here.
package kd.bos.trace;

public class Tracer {
    public static TraceSpan create(String name, String tag) {
        return new TraceSpan();
    }
}
