/*
 * Marks a DO class with its entity number; kept at runtime so DomainObjectHelper can read it
 * through reflection.
 */
package kd.fi.fcm.common.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 领域对象对应的实体编码
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DomainEntity {
    String value();
}
