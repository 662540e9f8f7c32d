// Stand-in for the kd.bos platform (plain, in memory): the languages; the current one is zh_CN.
package kd.bos.lang;

public enum Lang {
    zh_CN, en_US;

    public static Lang get() {
        return zh_CN;
    }
}
