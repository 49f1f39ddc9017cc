// Stand-in for the MVVM base library's me.goldze.mvvmhabit.binding.command.BindingAction.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
