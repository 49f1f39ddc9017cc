// Stand-in for the MVVM base library's me.goldze.mvvmhabit.BR (binding variable ids, the same numbers as the app's BR).
package me.goldze.mvvmhabit;

public class BR {
    public static final int _all = 0;

    public static final int viewModel = 3;
}
