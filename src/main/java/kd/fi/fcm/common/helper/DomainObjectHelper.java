package kd.fi.fcm.common.helper;

import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 领域对象工具
 */
public class DomainObjectHelper {

    private DomainObjectHelper() {
    }

    /**
     * The entity number that the DO class names with DomainEntity.
     */
    public static String getDomainIdentifier(Class<?> domainClass) {
        return domainClass.getAnnotation(DomainEntity.class).value();
    }
}
