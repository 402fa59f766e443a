// Stand-in for the SQLiteSimple library (not served by any registry): a small working replacement on Android's SQLite.
package garin.artemiy.sqlitesimple.library.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field as a table column. A field with no type is stored by its Java type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    String type() default "";

    boolean isPrimaryKey() default false;

    boolean isAutoincrement() default false;
}
