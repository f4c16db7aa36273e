// Stand-in for the AndroidX data binding runtime (androidx.databinding, shipped by the Android Gradle Plugin; not served by any registry): the app-level mapper that
// the data binding compiler generates in the app: it merges the mappers of the modules that use data binding, here
// the core module's (com.dalnenia.nunchee.fx.core.DataBinderMapperImpl, which adds its own dependencies). The
// module mapper is named by package and loaded when first needed, as stubs/ is compiled before the app.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.dalnenia.nunchee.fx.core");
    }
}
