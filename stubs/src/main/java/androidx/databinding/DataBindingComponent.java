// Stand-in for the AndroidX data binding runtime (androidx.databinding, shipped by the Android Gradle Plugin; not served by any registry): the component that would
// carry instance binding adapters; this app's adapters are all static, so it has no members (as generated).
package androidx.databinding;

public interface DataBindingComponent {
}
