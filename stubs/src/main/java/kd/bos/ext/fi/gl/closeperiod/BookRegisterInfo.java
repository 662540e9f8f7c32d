// Stand-in for the kd.bos platform (plain, in memory): what a business application registers of its books.
package kd.bos.ext.fi.gl.closeperiod;

public class BookRegisterInfo {
    private final String bizApp;
    private final String bookEntityId;
    private final String bookTypeFieldOnBookEntity;
    /** "cloud,app,service,method" of the app's book query service. */
    private final String queryBookMservice;

    public BookRegisterInfo(String bizApp, String bookEntityId, String bookTypeFieldOnBookEntity, String queryBookMservice) {
        this.bizApp = bizApp;
        this.bookEntityId = bookEntityId;
        this.bookTypeFieldOnBookEntity = bookTypeFieldOnBookEntity;
        this.queryBookMservice = queryBookMservice;
    }

    public String getBizApp() {
        return bizApp;
    }

    public String getBookEntityId() {
        return bookEntityId;
    }

    public String getBookTypeFieldOnBookEntity() {
        return bookTypeFieldOnBookEntity;
    }

    public String getQueryBookMservice() {
        return queryBookMservice;
    }
}
