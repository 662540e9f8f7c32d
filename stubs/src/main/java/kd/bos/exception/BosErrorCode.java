// Stand-in for the kd.bos platform (plain, in memory).
package kd.bos.exception;

public class BosErrorCode {
    public static final ErrorCode systemError = new ErrorCode("bos.systemError", "system error");
}
