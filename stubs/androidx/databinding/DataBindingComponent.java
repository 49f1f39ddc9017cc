// Stand-in for the data binding runtime's androidx.databinding.DataBindingComponent (no binding adapters need instances here).
package androidx.databinding;

public interface DataBindingComponent {
}
