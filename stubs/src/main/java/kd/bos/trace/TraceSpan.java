// Stand-in for the kd.bos platform (plain, in memory): a span that records nothing.
package kd.bos.trace;

public class TraceSpan implements AutoCloseable {
    @Override
    public void close() {
    }
}
