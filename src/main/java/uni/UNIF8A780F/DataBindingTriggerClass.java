/*
 * Declares an empty public class with no fields or methods.
 */
package uni.UNIF8A780F;

public class DataBindingTriggerClass {
}
