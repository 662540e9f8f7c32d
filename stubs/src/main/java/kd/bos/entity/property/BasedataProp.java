// Stand-in for the kd.bos platform (plain, in memory): a field that refers to a row of another entity.
package kd.bos.entity.property;

public class BasedataProp {
    private final String baseEntityId;

    public BasedataProp(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }
}
