// Stands in for the SWIG int pointer of the Kingstar kcy library (libkcy, libkcy_wrap): a Java cell holding the int.
package com.lanlalix.kcylib;

public class SWIGTYPE_p_int {
    int value;
}
