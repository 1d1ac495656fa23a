// Stands in for io.realm.annotations.RealmModule (Realm Java): a module names the model classes of
// a schema; its generated io.realm.<Module>Mediator reaches their proxies.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface RealmModule {
    Class<?>[] classes() default {};
}
