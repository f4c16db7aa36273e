// Stand-in for the AndroidX data binding runtime (androidx.databinding, shipped by the Android Gradle Plugin; not served by any registry): marks a method that
// sets layout attributes (the generated bindings call these methods directly).
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
